package net.minecraft.world.item.enchantment;

/** Stand-in for the game's enchantment; its id lives in the world's enchantment registry. */
public class Enchantment {
}
