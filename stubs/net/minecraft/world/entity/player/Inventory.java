package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's inventory: the nine hotbar slots and the selected one. */
public class Inventory {
    private final ItemStack[] hotbar = new ItemStack[9];
    private int selected;

    public Inventory() { Arrays.fill(hotbar, ItemStack.EMPTY); }

    public ItemStack getItem(int slot) { return hotbar[slot]; }
    public void setItem(int slot, ItemStack stack) { hotbar[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    /**
     * Nothing is checked here; the game rejects slots outside 0 to 8.
     */
    public void setSelectedSlot(int slot) { selected = slot; }
}
