package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for the game's item stack: an item and its enchantment levels. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    public final Map<ResourceKey<Enchantment>, Integer> enchantments = new HashMap<>();
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }
    /**
     * Only air counts as empty; the game's stacks are also empty at zero count.
     */
    public boolean isEmpty() { return item == Items.AIR; }

    /** Host helper: this stack with the enchantment at the level. */
    public ItemStack enchant(ResourceKey<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, level);
        return this;
    }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(item).getPath(); }
}
