package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's HUD: the open screen, if any, and the last overlay message. */
public class Gui {
    public final Hud hud = new Hud();
    public Object screen;

    public Object screen() { return screen; }

    public static class Hud {
        public Component overlayMessage;

        /**
         * The animate flag is ignored, and the message never expires.
         */
        public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
    }
}
