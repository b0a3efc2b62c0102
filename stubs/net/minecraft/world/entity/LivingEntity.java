package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** Stand-in for the game's living entity: the item in use (a raised shield blocks) and line of sight. */
public class LivingEntity extends Entity {
    public ItemStack useItem = ItemStack.EMPTY;

    public LivingEntity(Level level) { super(level); }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    /**
     * Any raised shield blocks at once; the game waits a short warm-up after raising.
     */
    public ItemStack getItemBlockingWith() { return useItem.is(Items.SHIELD) ? useItem : null; }
    public boolean isBlocking() { return getItemBlockingWith() != null; }
    public void swing(InteractionHand hand) {}

    public boolean hasLineOfSight(Entity other) {
        return level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }
}
