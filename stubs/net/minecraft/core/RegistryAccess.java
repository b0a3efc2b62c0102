package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/** Stand-in for a world's registries as the server sends them: here only the enchantments. */
public class RegistryAccess {
    private final Registry<Enchantment> enchantments = new Registry<>();

    public RegistryAccess() {
        // Only these two exist; the game's world registry holds every enchantment.
        enchantments.register(Enchantments.DENSITY.location(), new Enchantment());
        enchantments.register(Enchantments.BREACH.location(), new Enchantment());
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry " + key.location());
        return (Registry<E>) enchantments;
    }
}
