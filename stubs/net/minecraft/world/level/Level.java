package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for the client world: its entities and registries, and no blocks, so every ray misses. */
public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registries = new RegistryAccess();

    public RegistryAccess registryAccess() { return registries; }

    /**
     * Unlike the game's clip, the context's block and fluid modes are ignored and no block is
     * traced.
     */
    public BlockHitResult clip(ClipContext context) { return new BlockHitResult(context.to); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        final List<Entity> found = new ArrayList<>();
        for (Entity entity : entities)
            if (entity != except && box.intersects(entity.getBoundingBox()) && filter.test(entity)) found.add(entity);
        return found;
    }
}
