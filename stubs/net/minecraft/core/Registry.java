package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's registry: values by id and ids by value. */
public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();

    /**
     * A duplicate id silently overwrites here; the game's registry throws on it.
     */
    public <V extends T> V register(Identifier id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) { return ids.get(value); }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        final T value = byId.get(key.location());
        if (value == null) throw new IllegalStateException("Missing registry entry " + key.location());
        return new Holder.Reference<>(key, value);
    }
}
