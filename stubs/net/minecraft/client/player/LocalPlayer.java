package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the game's local player: its swing reaches the server. */
public class LocalPlayer extends Player {
    public LocalPlayer(Level level) { super(level); }

    /**
     * This only sends the swing; no local arm swing starts.
     */
    @Override public void swing(InteractionHand hand) { Minecraft.getInstance().getConnection().send("swing"); }
}
