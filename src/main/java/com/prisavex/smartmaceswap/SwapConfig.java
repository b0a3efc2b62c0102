package com.prisavex.smartmaceswap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gson-backed settings in smartmaceswap.json under the Fabric config directory; field names are
 * the JSON keys.
 */
public final class SwapConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("smartmaceswap.json");

    /** Master switch for the swap logic. */
    public boolean enabled = true;

    /** Shield-raised targets: axe, then mace, attacked in one pulse. */
    public boolean stunSlamEnabled = true;

    /** Minimum fall distance for the mace hit of a stun slam. */
    public float stunSlamMinFallDistance = 1.5f;

    /** Minimum attack charge before the axe/mace pulse may be released. */
    public float stunSlamMinAttackCharge = 0.85f;

    /** Ticks between stun slam pulses. */
    public int stunSlamCooldownTicks = 6;

    /** Require the target's raised shield to face the local player. */
    public boolean stunSlamRequireFacingShield = true;

    /** Require line of sight to the target before a stun slam. */
    public boolean stunSlamRequireLineOfSight = true;

    /** Minimum fall distance before swapping to a Density mace. */
    public float densityMinFallDistance = 2.25f;

    /** Use the strongest matching Density rather than merely the first one found. */
    public boolean preferHigherEnchantmentLevel = true;

    /** Switch to a spear when the targeted mob is just beyond vanilla melee reach. */
    public boolean spearReachSwap = true;

    /** Allow the spear swap on a partial charge. */
    public boolean spearSwapOnPartialCharge = true;

    /** Race an LMB attack to a spear when a player target is inside the configured reach band. */
    public boolean spearLmbSwapEnabled = true;

    /** Keep the LMB reach swap away from passive and hostile mobs. */
    public boolean spearLmbOnlyPlayers = true;

    /** Lower bound for LMB spear reach. */
    public float spearLmbMinReach = 2.0f;

    /** Upper bound for LMB spear reach. */
    public float spearLmbMaxReach = 4.5f;

    /** Minimum rendered throw/charge duration after range-triggered swaps. */
    public int visibleSwapTicks = 3;

    /** Automatically attack with a spear when a target is in reach. */
    public boolean autoSpearEnabled = true;

    /** Only let players trigger the automatic spear attack. */
    public boolean autoSpearOnlyPlayers = true;

    /** Distance band for a target to count as close enough to poke. */
    public float autoSpearMinReach = 2.0f;
    public float autoSpearMaxReach = 4.5f;

    /** Minimum attack charge before an automatic spear attack. */
    public float autoSpearMinAttackCharge = 0.95f;

    /** Release cooldown between automatic spear pokes. */
    public int autoSpearCooldownTicks = 12;

    /**
     * A missing file gets defaults written. Read or parse failures, or a file parsing to null,
     * return defaults without saving, so the bad file stays. Clamped values are not written back.
     */
    public static SwapConfig load() {
        if (!Files.isRegularFile(FILE)) {
            SwapConfig fresh = new SwapConfig();
            fresh.save();
            return fresh;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            // Keys absent from the file keep their field defaults, since Gson builds the object
            // through the no-arg constructor.
            SwapConfig config = GSON.fromJson(reader, SwapConfig.class);
            if (config != null) {
                // Out-of-range values are clamped, e.g. a fall distance of 50 becomes 32 and 0.5
                // becomes 1.5.
                config.densityMinFallDistance = Math.max(1.5f, Math.min(32.0f, config.densityMinFallDistance));
                config.stunSlamMinFallDistance = Math.max(1.5f, Math.min(32.0f, config.stunSlamMinFallDistance));
                config.stunSlamMinAttackCharge = Math.max(0.0f, Math.min(1.0f, config.stunSlamMinAttackCharge));
                config.stunSlamCooldownTicks = Math.max(0, Math.min(40, config.stunSlamCooldownTicks));
                config.visibleSwapTicks = VisibleSwapPolicy.clampTicks(config.visibleSwapTicks);
                config.spearLmbMinReach = Math.max(0.0f, Math.min(4.5f, config.spearLmbMinReach));
                // Max is clamped after min so it never drops below it; min 4.0 with max 3.0 yields
                // a 4.0 to 4.0 band.
                config.spearLmbMaxReach = Math.max(config.spearLmbMinReach, Math.min(4.5f, config.spearLmbMaxReach));
                // The min caps at 4.0, leaving room under the 4.5 max.
                config.autoSpearMinReach = Math.max(0.0f, Math.min(4.0f, config.autoSpearMinReach));
                config.autoSpearMaxReach = Math.max(config.autoSpearMinReach, Math.min(4.5f, config.autoSpearMaxReach));
                config.autoSpearMinAttackCharge = Math.max(0.0f, Math.min(1.0f, config.autoSpearMinAttackCharge));
                // The auto spear cooldown floor is 4 ticks, while the stun slam cooldown may be 0.
                config.autoSpearCooldownTicks = Math.max(4, Math.min(60, config.autoSpearCooldownTicks));
                return config;
            }
        } catch (IOException | RuntimeException ignored) {
        }
        return new SwapConfig();
    }

    /**
     * Write failures are swallowed, so settings then live only in memory.
     */
    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }
}
