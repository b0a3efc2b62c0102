package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for the game's player: a hotbar and an attack charge that the host sets. */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public float attackCharge = 1.0f;

    public Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getItem(inventory.getSelectedSlot()); }
    /**
     * This is set by the host; the game's grows with ticks since its last reset.
     */
    public float getAttackStrengthScale(float partialTick) { return attackCharge; }
    public boolean isSpectator() { return false; }
}
