package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's registry holder: a registered value under its key. */
public interface Holder<T> {
    ResourceKey<T> key();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
