package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's key mapping helper: adds the mapping to the game's options. */
public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Fabric also throws on a duplicate name.
        Minecraft.getInstance().options.keyMappings.add(mapping);
        return mapping;
    }
}
