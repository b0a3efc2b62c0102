package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's launcher. It reads the mod's fabric.mod.json, hands its mixin configs
 * to the real Sponge Mixin, loads the game and the mod through a class loader that runs the Mixin
 * transformer, creates the client entrypoints and calls onInitializeClient, then runs the host's
 * part: a run class's main, by default the example.
 * Arguments: [game folder (default: a fresh one) [run class [its arguments]]].
 */
public final class FabricLauncher {
    private static Path gameDir;
    private static List<String> entrypoints;

    public static void main(String[] args) throws Throwable {
        launch(args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("smartmaceswap-game"),
            args.length > 1 ? args[1] : "example.Example", Arrays.copyOfRange(args, Math.min(2, args.length), args.length));
    }

    /** The game folder of the running launch. */
    public static Path gameDir() { return gameDir; }

    /** Starts a fresh game (fresh classes, so fresh static state) in the folder and runs the run class in it. */
    public static synchronized void launch(Path dir, String runClass, String... args) throws Throwable {
        gameDir = dir;
        if (entrypoints == null) boot();
        final ClassLoader loader = new GameClassLoader(FabricLauncher.class.getClassLoader());
        try {
            loader.loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
            for (String entrypoint : entrypoints) {
                final Object mod = loader.loadClass(entrypoint).getConstructor().newInstance();
                loader.loadClass("net.fabricmc.api.ClientModInitializer").getMethod("onInitializeClient").invoke(mod);
            }
            loader.loadClass(runClass).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Once per JVM, as Mixin allows: the mod's entrypoints, and Mixin brought to its default phase with the mod's configs. */
    private static void boot() throws IOException {
        final JsonObject mod;
        try (Reader reader = new InputStreamReader(FabricLauncher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Reads only string entries. Fabric's fabric.mod.json also allows objects giving a config
        // and an environment, which this call cannot read.
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        StandInMixinService.gotoDefaultPhase();
        final List<String> found = new ArrayList<>();
        // Reads only client entrypoints written as plain class names. Fabric also runs main
        // entrypoints first and accepts objects naming an adapter.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) found.add(entrypoint.getAsString());
        entrypoints = found;
    }
}
