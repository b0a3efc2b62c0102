package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's entity: a 0.6 x 1.8 box at a position in a level, with a look direction,
 * motion and fall distance that the host sets. It is removed once it leaves the level.
 */
public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final Level level;
    public Vec3 position = new Vec3(0, 0, 0), look = new Vec3(0, 0, 1), deltaMovement = new Vec3(0, 0, 0);
    public boolean onGround = true;
    public double fallDistance;

    public Entity(Level level) {
        this.level = level;
        // The entity joins the level when built; the game adds entities separately.
        level.entities.add(this);
    }

    public int getId() { return id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * The eye height is 1.62 for every entity; the game's varies by type and pose.
     */
    public Vec3 getEyePosition() { return position.add(new Vec3(0, 1.62, 0)); }
    public Vec3 getViewVector(float partialTick) { return look; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public boolean onGround() { return onGround; }
    public boolean isAttackable() { return true; }
    public boolean isRemoved() { return !level.entities.contains(this); }
    public boolean isAlive() { return !isRemoved(); }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }
}
