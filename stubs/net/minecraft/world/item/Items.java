package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's items: those the mod and the host use, registered under their ids. */
public final class Items {
    public static final Item AIR = register("air"), SHIELD = register("shield"), MACE = register("mace"),
        WOODEN_AXE = register("wooden_axe"), GOLDEN_AXE = register("golden_axe"), COPPER_AXE = register("copper_axe"),
        STONE_AXE = register("stone_axe"), IRON_AXE = register("iron_axe"), DIAMOND_AXE = register("diamond_axe"),
        NETHERITE_AXE = register("netherite_axe"), IRON_SPEAR = register("iron_spear");

    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), new Item());
    }
}
