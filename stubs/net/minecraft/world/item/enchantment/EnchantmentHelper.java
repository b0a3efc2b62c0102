package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's enchantment helper: a stack's level of one enchantment, 0 without it. */
public final class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.enchantments.getOrDefault(enchantment.key(), 0);
    }
}
