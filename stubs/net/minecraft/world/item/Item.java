package net.minecraft.world.item;

/** Stand-in for the game's item type; its id lives in the item registry. */
public class Item {
}
