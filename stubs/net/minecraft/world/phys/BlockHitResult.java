package net.minecraft.world.phys;

/** Stand-in for the game's block hit; the stand-in world has no blocks, so it is always a miss at the ray's end. */
public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location) { super(location); }

    @Override public Type getType() { return Type.MISS; }
}
