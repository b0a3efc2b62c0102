package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's options: the key mappings, and key presses as the keyboard and mouse deliver them. */
public class Options {
    private static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(Identifier.withDefaultNamespace("gameplay"));
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_RIGHT, GAMEPLAY);
    /**
     * Only attack and use are here; the game lists every key mapping.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse));

    /** One press of a key: queued on every mapping bound to it. */
    public void press(int key) {
        for (KeyMapping mapping : keyMappings) if (mapping.key == key) mapping.clickCount++;
    }
}
