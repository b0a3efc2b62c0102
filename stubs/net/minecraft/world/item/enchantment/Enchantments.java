/*
 * The game's class holds a key for every vanilla enchantment, not just these.
 */
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's enchantment keys: the two mace enchantments. */
public final class Enchantments {
    public static final ResourceKey<Enchantment> DENSITY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("density"));
    public static final ResourceKey<Enchantment> BREACH = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("breach"));
}
