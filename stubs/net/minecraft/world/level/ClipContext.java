package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's ray query; with no blocks in the stand-in world only its end matters. */
public class ClipContext {
    final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.to = to; }

    public enum Block { COLLIDER }

    public enum Fluid { NONE }
}
