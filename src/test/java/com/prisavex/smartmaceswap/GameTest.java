/*
 * Gives each scenario a game whose classes and static state are fresh. The JUnit factory turns
 * qualifying static methods of the concrete subclass into dynamic tests. Each launch gets a new
 * temporary folder holding the optional config, and control comes back through main, now inside
 * the game's class loader, which invokes the scenario by name. The static helpers below then drive
 * that game for the scenario: they set up the hotbar, other players, shields and falls, advance
 * ticks and clicks, and drain the record of what the server received. They all reach the game
 * through Minecraft.getInstance(), the client that the launch created.
 */
package com.prisavex.smartmaceswap;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.FabricLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * Runs each scenario of a test class (a static method that is neither private nor takes
 * parameters) in a game of its own: the stand-in launcher boots the mod from fabric.mod.json with
 * its mixins applied, then loads the test class again inside that game and runs the scenario.
 */
public abstract class GameTest {
    /** The config file written before the game starts. */
    @Retention(RetentionPolicy.RUNTIME) @interface Settings { String value(); }

    @TestFactory Stream<DynamicTest> scenarios() {
        // getDeclaredMethods lists only the subclass's own methods, so GameTest's inherited
        // helpers and main never become scenarios. The private check drops a subclass's helpers
        // such as JobsTest's configFile, the parameter check drops ones like mace, and the
        // synthetic check drops methods nobody wrote as scenarios.
        return Arrays.stream(getClass().getDeclaredMethods())
            .filter(m -> Modifier.isStatic(m.getModifiers()) && !Modifier.isPrivate(m.getModifiers()) && m.getParameterCount() == 0 && !m.isSynthetic())
            .map(m -> DynamicTest.dynamicTest(m.getName(), () -> launch(m)));
    }

    private void launch(Method scenario) throws Throwable {
        // A fresh folder per scenario, so a config saved by one scenario's key presses never
        // reaches another.
        final Path game = Files.createTempDirectory("game");
        final Settings settings = scenario.getAnnotation(Settings.class);
        // Written before the launch because the mod reads its config while the game starts.
        // Without the annotation no file exists, and JobsTest.start shows the mod then writes its
        // defaults.
        if (settings != null) Files.writeString(Files.createDirectories(game.resolve("config")).resolve("smartmaceswap.json"), settings.value());
        // GameTest itself is the run class: inside the game, its main receives the subclass name
        // and the scenario name.
        FabricLauncher.launch(game, GameTest.class.getName(), getClass().getName(), scenario.getName());
    }

    /** Inside the game: runs the scenario named by the arguments. */
    public static void main(String[] args) throws Throwable {
        try {
            // Class.forName resolves through the loader that defined GameTest inside the game, so
            // the test class is loaded again there with its own static state.
            Class.forName(args[0]).getDeclaredMethod(args[1]).invoke(null);
        } catch (InvocationTargetException e) {
            // Rethrows what the scenario threw, so an assertion failure reaches JUnit as itself
            // rather than wrapped in the reflection exception.
            throw e.getCause();
        }
    }

    static Minecraft mc() { return Minecraft.getInstance(); }

    /** Joins a world with this hotbar, slot 0 selected, standing at the origin looking along +z. */
    static LocalPlayer join(ItemStack... hotbar) {
        final LocalPlayer player = mc().joinWorld();
        // Only the first hotbar.length slots are set; the rest keep whatever the joined world gave
        // them.
        for (int slot = 0; slot < hotbar.length; slot++) player.getInventory().setItem(slot, hotbar[slot]);
        return player;
    }

    /** Another player this far along +z, looking back toward the origin. */
    static Player playerAt(double z) {
        final Player other = new Player(mc().level);
        other.position = new Vec3(0, 0, z);
        other.look = new Vec3(0, 0, -1);
        return other;
    }

    /**
     * A shield as the item in use is what the scenarios treat as a raised shield.
     */
    static void raiseShield(Player player) { player.useItem = new ItemStack(Items.SHIELD); }

    static void fall(Player player, double distance) {
        // All three are set so the player reads as mid-fall: off the ground, moving down, with the
        // given distance. JobsTest sets onGround back to true to make the player stand still.
        player.onGround = false;
        player.deltaMovement = new Vec3(0, -0.5, 0);
        player.fallDistance = distance;
    }

    static void tick(int ticks) { for (int i = 0; i < ticks; i++) mc().tick(); }

    /** A left click, handled in one tick. */
    static void click() {
        // The press is only queued; the tick below is when the client handles it.
        mc().options.press(InputConstants.MOUSE_BUTTON_LEFT);
        tick(1);
    }

    /** What the server has seen since the last call. */
    static List<String> seen() {
        // Copies and then clears, so each call returns only what was sent since the previous call.
        // A bare call therefore just discards pending entries.
        final List<String> seen = new ArrayList<>(mc().getConnection().seen);
        mc().getConnection().seen.clear();
        return seen;
    }
}
