package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLauncher;

/** Stand-in for Fabric Loader's API: the config folder of the game folder the launcher was given. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Fabric also creates this folder when missing.
     */
    public Path getConfigDir() { return FabricLauncher.gameDir().resolve("config"); }
}
