/*
 * Swaps the hotbar on the client around melee hits: a mace while falling, an axe against a raised
 * shield, or an axe-then-mace combo, then switches back a few ticks later. Every path shares one
 * static record of the swap in progress (pending) and checks it before acting. The end-of-tick
 * handler counts down that record, the stun-slam cooldown and the auto-spear timer, and handles
 * the two toggle keys. The public entry points return true only when they have changed the slot or
 * made the attack themselves.
 */
package com.prisavex.smartmaceswap;

import com.mojang.blaze3d.platform.InputConstants;
import com.prisavex.smartmaceswap.mixin.SelectedSlotSyncAccessor;

import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds all state in static fields, so there is a single swap context for the client.
 */
public final class SmartMaceSwapClient implements ClientModInitializer {
    /**
     * Null until onInitializeClient runs, which is why the public entry points check it before
     * anything else.
     */
    private static SwapConfig config;
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("smartmaceswap", "controls"));
    private static KeyMapping toggleKey, stunSlamKey;
    /**
     * Set only while tryStunSlam makes its two attacks; while it is true, beforeAttack,
     * tryShieldBreak, handleSpearLeftClick and prepareForAttack do nothing, so those attacks are
     * not swapped again.
     */
    private static boolean executingStunSlam;
    /**
     * At most one swap is outstanding; the new-swap paths refuse to start while this is non-null.
     */
    private static PendingSwap pending;
    private static int stunSlamCooldownRemaining;
    /**
     * True only during the attack that tickAutoSpear makes, so that beforeAttack and tryStunSlam
     * ignore the spear being in use.
     */
    private static boolean autoSpearAttack;
    /**
     * -1 means no target has been hit in the current contact, so any entity id counts as new.
     */
    private static int autoSpearLastTargetId = -1;
    private static int autoSpearNextAllowedTick;
    private static int autoSpearTick;
    @Override public void onInitializeClient() {
        config = SwapConfig.load();
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.smartmaceswap.toggle", InputConstants.Type.KEYSYM, InputConstants.KEY_V, CATEGORY));
        stunSlamKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.smartmaceswap.stunslam", InputConstants.Type.KEYSYM, InputConstants.KEY_J, CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no player (for example after leaving a world), all per-session state is cleared
            // so nothing carries into the next session.
            if (client.player == null) {
                pending = null;
                stunSlamCooldownRemaining = 0;
                autoSpearLastTargetId = -1;
                autoSpearNextAllowedTick = 0;
            } else if (stunSlamCooldownRemaining > 0) stunSlamCooldownRemaining--;
            // Runs before the key handling, so a swap that expires this tick is restored before a
            // toggle can act on it.
            tickVisibleSwap(client);
            // consumeClick is drained in a loop, so two presses in one tick toggle twice and leave
            // the setting unchanged.
            while (toggleKey.consumeClick()) {
                config.enabled = !config.enabled;
                config.save();
                // Turning the mod off puts back any swapped slot at once instead of waiting for
                // the timer.
                if (!config.enabled && pending != null && client.player != null) restore(client.player);
                if (client.player != null) client.gui.hud.setOverlayMessage(
                    Component.literal(config.enabled ? "Tox Enabled" : "Tox Disabled")
                        .withStyle(config.enabled ? ChatFormatting.GREEN : ChatFormatting.RED),
                    false
                );
            }
            while (stunSlamKey.consumeClick()) {
                config.stunSlamEnabled = !config.stunSlamEnabled;
                config.save();
                if (client.player != null) client.gui.hud.setOverlayMessage(
                    Component.literal(config.stunSlamEnabled ? "Stun Slam Enabled" : "Stun Slam Disabled")
                        .withStyle(config.stunSlamEnabled ? ChatFormatting.GREEN : ChatFormatting.RED),
                    false
                );
            }
            // Counts every tick, with or without a player; autoSpearNextAllowedTick is compared
            // against this counter.
            autoSpearTick++;
            tickAutoSpear(client);
        });
    }

    /**
     * Strikes twice in one call, first with an axe and then with a mace, against a living target
     * holding a shield that faces the attacker, while the attacker is falling.
     */
    public static boolean tryStunSlam(Player attacker, Entity target) {
        // Won't start inside its own combo or while an earlier swap is still waiting to be
        // restored.
        if (config == null || !config.enabled || !config.stunSlamEnabled || executingStunSlam || pending != null) return false;
        final Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.player != attacker || client.gameMode == null || client.level == null ||
            attacker.isSpectator() || !target.isAttackable() || !(target instanceof LivingEntity living) || !living.isAlive()) return false;
        final Inventory inv = attacker.getInventory();
        final int originalSlot = inv.getSelectedSlot();
        // Only hotbar slots 0 to 8 are handled; the slot searches below scan only those nine.
        if (originalSlot < 0 || originalSlot > 8) return false;
        final ItemStack held = inv.getItem(originalSlot);
        final ItemStack blockingItem = living.getItemBlockingWith();
        final boolean shieldUp = living.isBlocking() && blockingItem != null && blockingItem.is(Items.SHIELD);
        final boolean facingUs = isShieldFacingAttacker(living, attacker);
        final boolean withinReach = withinOrdinaryReach(attacker, target);
        final boolean canSee = !config.stunSlamRequireLineOfSight || attacker.hasLineOfSight(target);
        // Needs a real fall: airborne, moving downward, and fallen at least the configured
        // distance.
        final boolean validSmash = !attacker.onGround() && attacker.getDeltaMovement().y < 0
            && attacker.fallDistance >= config.stunSlamMinFallDistance;
        // A held spear may lower the charge needed, but only when partial-charge swapping is on.
        final boolean charged = PartialChargePolicy.allowsSwap(
            isSpear(held) && config.spearSwapOnPartialCharge,
            attacker.getAttackStrengthScale(0),
            config.stunSlamMinAttackCharge
        );
        // Java's && binds tighter than ||, so using an item blocks the combo only outside an
        // auto-spear attack.
        if (!shieldUp || !facingUs || !withinReach || !canSee || !validSmash || !charged
                || stunSlamCooldownRemaining > 0 || attacker.isUsingItem() && !autoSpearAttack
                || client.gameMode.isDestroying()) return false;

        final int axeSlot = findAxe(inv, originalSlot), maceSlot = chooseMace(attacker, inv, originalSlot);
        // Passes the same checks again, together with the slot results, and also requires the axe
        // and mace slots to differ.
        if (!StunSlamPolicy.shouldCombo(config.enabled && config.stunSlamEnabled, shieldUp, facingUs,
                withinReach, canSee, validSmash, charged, axeSlot >= 0,
                maceSlot >= 0 && maceSlot != axeSlot, stunSlamCooldownRemaining == 0, true)) return false;

        executingStunSlam = true;
        // Hit with the axe first to disable the shield, then follow up with the mace.
        boolean finished = false;
        // Each attack is made with its own slot selected; the mace slot is then left selected and
        // recorded so tickVisibleSwap can switch back later.
        try {
            inv.setSelectedSlot(axeSlot);
            client.gameMode.attack(attacker, target);
            inv.setSelectedSlot(maceSlot);
            client.gameMode.attack(attacker, target);
            pending = new PendingSwap(attacker, originalSlot, maceSlot, VisibleSwapPolicy.clampTicks(config.visibleSwapTicks));
            finished = true;
        } finally {
            // If an attack throws, the original slot is put back and synced at once, and no swap
            // is recorded.
            if (!finished) {
                inv.setSelectedSlot(originalSlot);
                syncSelectedSlot(client);
            }
            executingStunSlam = false;
            // The cooldown starts whether or not the attacks completed.
            stunSlamCooldownRemaining = config.stunSlamCooldownTicks;
        }
        return true;
    }

    /**
     * When the facing check is turned off in config, every shield counts as facing.
     */
    private static boolean isShieldFacingAttacker(LivingEntity target, Player attacker) {
        if (!config.stunSlamRequireFacingShield) return true;
        final Vec3 look = target.getViewVector(1.0f);
        final Vec3 displacement = attacker.position().subtract(target.position());
        // Compares the target's look direction with the direction to the attacker on the
        // horizontal plane only, so height differences are ignored.
        return StunSlamPolicy.isFacing(look.x, look.z, displacement.x, displacement.z, 0.0);
    }

    public static boolean isExecutingStunSlam() { return executingStunSlam; }

    /**
     * An axe already in hand wins whatever its material; otherwise the best material in the hotbar
     * wins, and on a tie the lowest slot stays because the test is strictly greater. Example:
     * stone axe in slot 2 and diamond axe in slot 6 give 6. Returns -1 when there is no axe.
     */
    private static int findAxe(Inventory inv, int originalSlot) {
        if (isAxe(inv.getItem(originalSlot))) return originalSlot;
        int best = -1, score = -1;
        for (int slot = 0; slot < 9; slot++) {
            final ItemStack stack = inv.getItem(slot);
            if (!isAxe(stack)) continue;
            // Unlisted axes score 0, which still beats the starting score of -1, so such an axe is
            // used when it is the only one.
            final int tier = switch (BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()) {
                case "netherite_axe" -> 6; case "diamond_axe" -> 5; case "iron_axe" -> 4;
                case "stone_axe" -> 3; case "copper_axe" -> 2; case "golden_axe" -> 1;
                default -> 0;
            };
            if (tier > score) { score = tier; best = slot; }
        }
        return best;
    }
    private static boolean isAxe(ItemStack stack) {
        // Matches any item whose registry path ends in "_axe", whatever its namespace.
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_axe");
    }
    /**
     * Restores only the attacker's own swap, and never during the combo, which changes slots
     * itself.
     */
    public static void prepareForAttack(Player attacker) {
        if (!executingStunSlam && pending != null && pending.player == attacker) restore(attacker);
    }
    /**
     * Selects an axe and records the swap but makes no attack, so the attack already under way
     * goes out with the axe.
     */
    private static boolean tryShieldBreak(Player attacker, Entity target, Inventory inv, int originalSlot) {
        if (!config.stunSlamEnabled || executingStunSlam || stunSlamCooldownRemaining > 0 ||
            !(target instanceof LivingEntity living) || !living.isAlive()) return false;
        final ItemStack blockingItem = living.getItemBlockingWith();
        final boolean shieldUp = living.isBlocking() && blockingItem != null && blockingItem.is(Items.SHIELD);
        final boolean facingUs = isShieldFacingAttacker(living, attacker);
        final boolean reachable = withinOrdinaryReach(attacker, target);
        final boolean visible = !config.stunSlamRequireLineOfSight || attacker.hasLineOfSight(target);
        final int axeSlot = findAxe(inv, originalSlot);
        // Also requires the axe to be in a different slot from the one held.
        if (!ShieldBreakPolicy.shouldBreak(config.enabled && config.stunSlamEnabled, shieldUp, facingUs,
                reachable, visible, axeSlot >= 0, axeSlot != originalSlot,
                stunSlamCooldownRemaining == 0)) return false;
        pending = new PendingSwap(attacker, originalSlot, axeSlot, VisibleSwapPolicy.clampTicks(config.visibleSwapTicks));
        inv.setSelectedSlot(axeSlot);
        stunSlamCooldownRemaining = config.stunSlamCooldownTicks;
        return true;
    }

    /**
     * Makes a left-click attack with the held spear against a target along the look ray, only when
     * beforeAttack would find something to swap to.
     */
    public static boolean handleSpearLeftClick(Minecraft client) {
        if (config == null || !config.enabled || !config.spearLmbSwapEnabled || executingStunSlam ||
            client.player == null || client.level == null || client.gameMode == null ||
            client.gui.screen() != null || client.player.isSpectator() ||
            client.player.isUsingItem() || client.gameMode.isDestroying()) return false;
        final Player player = client.player;
        // Any earlier swap for this player is restored first; if one is still recorded afterwards,
        // the click is left alone.
        prepareForAttack(player);
        if (pending != null) return false;
        final Inventory inventory = player.getInventory();
        final int originalSlot = inventory.getSelectedSlot();
        if (originalSlot < 0 || originalSlot > 8 || !isSpear(inventory.getItem(originalSlot))) return false;
        final Entity target = findSpearTarget(client, player);
        if (target == null) return false;
        boolean shieldCandidate = false;
        if (target instanceof LivingEntity living && config.stunSlamEnabled) {
            final ItemStack blocking = living.getItemBlockingWith();
            shieldCandidate = living.isBlocking() && blocking != null && blocking.is(Items.SHIELD)
                && isShieldFacingAttacker(living, player);
        }
        // Matches the choice beforeAttack will make: a shield facing the player needs an axe in
        // reach and no cooldown, and anything else needs a mace.
        final boolean usable = shieldCandidate
            ? withinOrdinaryReach(player, target) && findAxe(inventory, originalSlot) >= 0
                && stunSlamCooldownRemaining == 0
            : chooseMace(player, inventory, originalSlot) >= 0;
        if (!usable) return false;
        client.gameMode.attack(player, target);
        // Swings by hand, since this path attacks through gameMode directly.
        player.swing(InteractionHand.MAIN_HAND);
        return true;
    }

    /**
     * Returns the nearest living entity whose slightly enlarged box the look ray meets within
     * reach and in front of the first block in the way, or null.
     */
    private static Entity findSpearTarget(Minecraft client, Player player) {
        final Vec3 eye = player.getEyePosition();
        final Vec3 direction = player.getViewVector(1.0f);
        // Max reach is held between 2.0 and 4.5, and min reach between 0 and that max. Example:
        // config 6.0 and 5.0 give 4.5 and 4.5.
        final double max = Math.min(4.5, Math.max(2.0, config.spearLmbMaxReach));
        final double min = Math.max(0.0, Math.min(max, config.spearLmbMinReach));
        final Vec3 end = eye.add(direction.scale(max));
        final BlockHitResult obstruction = client.level.clip(new ClipContext(
            eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // With no block hit, only max reach limits the ray.
        final double blockDistanceSq = obstruction.getType() == HitResult.Type.BLOCK
            ? eye.distanceToSqr(obstruction.getLocation()) : max * max;
        // The search box covers the whole ray, plus 1.5 on every side, so large targets near the
        // ray are still found.
        final AABB search = player.getBoundingBox().expandTowards(direction.scale(max)).inflate(1.5);
        Entity best = null;
        double bestDistanceSq = Double.POSITIVE_INFINITY;
        for (Entity candidate : client.level.getEntities(player, search, entity ->
                entity.isAttackable() && !entity.isRemoved() && entity instanceof LivingEntity living
                && living.isAlive() && (!config.spearLmbOnlyPlayers || entity instanceof Player))) {
            final Optional<Vec3> hit = candidate.getBoundingBox().inflate(0.125).clip(eye, end);
            if (hit.isEmpty()) continue;
            final double dist = eye.distanceTo(hit.get());
            if (!SpearLeftClickPolicy.inReach(dist, min, max)) continue;
            final double distSquared = dist * dist;
            // The 1e-4 allowance keeps a target touching the blocking face from being dropped by
            // rounding; the comparison uses squared distances, like blockDistanceSq.
            if (distSquared > blockDistanceSq + 1.0e-4 || distSquared >= bestDistanceSq
                    || !player.hasLineOfSight(candidate)) continue;
            best = candidate;
            bestDistanceSq = distSquared;
        }
        return best;
    }

    /**
     * Chooses and selects the weapon for an attack that is about to happen, records the swap and
     * returns true; returns false when it leaves the slot as it is.
     */
    public static boolean beforeAttack(Player attacker, Entity target) {
        if (config == null || !config.enabled || pending != null || executingStunSlam) return false;
        final Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.player != attacker || client.level == null || client.gameMode == null ||
            attacker.isSpectator() || attacker.isUsingItem() && !autoSpearAttack || !target.isAttackable()) return false;
        final Inventory inv = attacker.getInventory();
        final int originalSlot = inv.getSelectedSlot();
        if (originalSlot < 0 || originalSlot > 8) return false;
        final ItemStack held = inv.getItem(originalSlot);
        if (config.stunSlamEnabled && target instanceof LivingEntity living) {
            final ItemStack blocking = living.getItemBlockingWith();
            if (living.isBlocking() && blocking != null && blocking.is(Items.SHIELD) &&
                    isShieldFacingAttacker(living, attacker)) {
                // Against a shield facing the attacker, an axe in hand needs no swap, and a mace
                // is never chosen.
                if (isAxe(held)) return false;
                return tryShieldBreak(attacker, target, inv, originalSlot);
            }
        }
        final int maceSlot = chooseMace(attacker, inv, originalSlot);
        if (maceSlot < 0) return false;
        // With a spear in hand and reach swapping on, the spear's slot is sent to the server
        // before the local selection changes.
        if (isSpear(held) && config.spearReachSwap && client.getConnection() != null)
            client.getConnection().send(new ServerboundSetCarriedItemPacket(originalSlot));
        pending = new PendingSwap(attacker, originalSlot, maceSlot, VisibleSwapPolicy.clampTicks(config.visibleSwapTicks));
        inv.setSelectedSlot(maceSlot);
        return true;
    }

    /**
     * Drops the swap if the player object has changed; otherwise VisibleSwapPolicy decides from
     * the ticks left and the current and swapped slots: negative drops it, zero restores, and
     * anything else is stored as the new count.
     */
    private static void tickVisibleSwap(Minecraft client) {
        if (pending == null) return;
        if (client.player != pending.player) { pending = null; return; }
        final int ticks = VisibleSwapPolicy.afterTick(pending.remainingTicks,
            client.player.getInventory().getSelectedSlot(), pending.selectedSlot);
        if (ticks < 0) pending = null;
        else if (ticks == 0) restore(client.player);
        else pending.remainingTicks = ticks;
    }

    /**
     * Only acts when gameMode carries the mixin accessor; the call goes through it to the game's
     * carried-item sync.
     */
    private static void syncSelectedSlot(Minecraft client) {
        if (client.gameMode instanceof SelectedSlotSyncAccessor accessor)
            accessor.tox$ensureHasSentCarriedItem();
    }

    /**
     * Always clears the player's record, but switches back only if the swapped slot is still
     * selected, so a slot the player picked by hand is kept.
     */
    private static boolean restore(Player player) {
        final PendingSwap swap = pending;
        if (swap == null || swap.player != player) return false;
        pending = null;
        if (player.getInventory().getSelectedSlot() != swap.selectedSlot) return false;
        player.getInventory().setSelectedSlot(swap.originalSlot);
        syncSelectedSlot(Minecraft.getInstance());
        return true;
    }

    /**
     * While use is held with a spear that is in use, attacks the entity under the crosshair once
     * per contact when it is in range and a swap weapon is ready.
     */
    private static void tickAutoSpear(Minecraft client) {
        if (config == null || !config.enabled || !config.autoSpearEnabled || client.player == null ||
            client.level == null || client.gameMode == null || client.gui.screen() != null ||
            client.player.isSpectator() || !client.options.keyUse.isDown()) {
            // Letting go of use, or any other failed precondition here, ends the contact, so the
            // next hit on the same entity counts as new.
            autoSpearLastTargetId = -1;
            return;
        }
        if (pending != null || executingStunSlam || autoSpearAttack) return;
        final LocalPlayer player = client.player;
        final ItemStack held = player.getMainHandItem();
        if (!isSpear(held) || !player.isUsingItem() || client.gameMode.isDestroying()) return;
        if (!(client.hitResult instanceof EntityHitResult hit)) { autoSpearLastTargetId = -1; return; }
        final Entity target = hit.getEntity();
        if (!(target instanceof LivingEntity living) || !living.isAlive() || !target.isAttackable()
                || target == player || config.autoSpearOnlyPlayers && !(target instanceof Player)
                || !player.hasLineOfSight(target)) { autoSpearLastTargetId = -1; return; }

        // Distance is measured from the eye to the nearest point of the target's box, and squared,
        // so the reach limits are squared too. Example: reach 1 to 3 accepts squared values from 1
        // to 9.
        final double rangeSq = squaredEyeToBox(player, target);
        final double minReach = config.autoSpearMinReach, maxReach = config.autoSpearMaxReach;
        final boolean inRange = rangeSq >= minReach * minReach && rangeSq <= maxReach * maxReach;
        final boolean cooldownReady = PartialChargePolicy.allowsSwap(config.spearSwapOnPartialCharge,
            player.getAttackStrengthScale(0), config.autoSpearMinAttackCharge);
        boolean shieldBreakAvailable = false, shieldCandidate = false;
        if (config.stunSlamEnabled) {
            final ItemStack blockingItem = living.getItemBlockingWith();
            final boolean shieldUp = living.isBlocking() && blockingItem != null && blockingItem.is(Items.SHIELD);
            final boolean facingUs = isShieldFacingAttacker(living, player);
            shieldCandidate = shieldUp && facingUs;
            // The axe may already be in hand here, so the different-slot condition is passed as
            // true.
            shieldBreakAvailable = ShieldBreakPolicy.shouldBreak(config.enabled,
                shieldUp, facingUs, withinOrdinaryReach(player, target),
                !config.stunSlamRequireLineOfSight || player.hasLineOfSight(target),
                findAxe(player.getInventory(), player.getInventory().getSelectedSlot()) >= 0,
                true, stunSlamCooldownRemaining == 0);
        }
        // beforeAttack gives a facing shield no mace, so only a shield break counts against one.
        final boolean weaponAvailable = shieldCandidate ? shieldBreakAvailable
            : chooseMace(player, player.getInventory(), player.getInventory().getSelectedSlot()) >= 0;
        // The hold, spear and target checks were done above, so they are passed as true.
        if (!SpearAutoPolicy.shouldTrigger(config.enabled, true, true, true, inRange,
                cooldownReady, weaponAvailable, autoSpearLastTargetId != target.getId(),
                autoSpearTick >= autoSpearNextAllowedTick)) return;
        // The flag lets beforeAttack go ahead even though the spear is in use; the finally block
        // clears it even if the attack throws.
        autoSpearAttack = true;
        try {
            client.gameMode.attack(player, target);
            // Only an attack that actually recorded a swap counts: it swings, remembers the target
            // and starts the cooldown.
            if (pending != null) {
                player.swing(InteractionHand.MAIN_HAND);
                autoSpearLastTargetId = target.getId();
                autoSpearNextAllowedTick = autoSpearTick + config.autoSpearCooldownTicks;
            }
        } finally {
            autoSpearAttack = false;
        }
    }

    /**
     * Each axis gives the gap outside the box, or 0 inside its span; the result is 0 when the eye
     * is inside the box. Example: eye x 0 and box x 2 to 3 give dx 2.
     */
    private static double squaredEyeToBox(Player player, Entity target) {
        final Vec3 eye = player.getEyePosition();
        final AABB box = target.getBoundingBox();
        final double dx = Math.max(0, Math.max(box.minX - eye.x, eye.x - box.maxX));
        final double dy = Math.max(0, Math.max(box.minY - eye.y, eye.y - box.maxY));
        final double dz = Math.max(0, Math.max(box.minZ - eye.z, eye.z - box.maxZ));
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Gives MaceSelectionPolicy each hotbar slot's Density and Breach level, using -1 for slots
     * without a mace, along with whether the player is in a smash fall and in a high fall. Returns
     * the slot chosen by the policy.
     */
    private static int chooseMace(Player player, Inventory inv, int originalSlot) {
        final Registry<Enchantment> enchants = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        final Holder.Reference<Enchantment> density = enchants.getOrThrow(Enchantments.DENSITY);
        final Holder.Reference<Enchantment> breach = enchants.getOrThrow(Enchantments.BREACH);
        // The smash check uses a fixed 1.5 blocks of fall; the high-fall check adds the configured
        // Density threshold on top.
        final boolean smashFall = !player.onGround() && player.getDeltaMovement().y < 0 && player.fallDistance >= 1.5;
        final boolean highFall = smashFall && player.fallDistance >= config.densityMinFallDistance;
        final int[] densityLevels = new int[9], breachLevels = new int[9];
        for (int slot=0; slot<9; slot++) {
            final ItemStack stack = inv.getItem(slot);
            if (!stack.is(Items.MACE)) { densityLevels[slot] = breachLevels[slot] = -1; continue; }
            densityLevels[slot] = EnchantmentHelper.getItemEnchantmentLevel(density, stack);
            breachLevels[slot] = EnchantmentHelper.getItemEnchantmentLevel(breach, stack);
        }
        return MaceSelectionPolicy.select(
            densityLevels,
            breachLevels,
            originalSlot,
            smashFall,
            highFall,
            config.preferHigherEnchantmentLevel
        );
    }

    /**
     * Matches any item whose registry path ends in "_spear".
     */
    private static boolean isSpear(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_spear");
    }

    private static boolean withinOrdinaryReach(Player player, Entity target) {
        // 9.0 is 3 blocks squared, measured from the eye to the nearest point of the target's box.
        return squaredEyeToBox(player, target) <= 9.0;
    }

    /**
     * One outstanding swap: whose it is, the slot to go back to, the slot that was selected, and
     * the ticks left before going back.
     */
    private static final class PendingSwap {
        final Player player; final int originalSlot, selectedSlot; int remainingTicks;
        PendingSwap(Player player, int originalSlot, int selectedSlot, int remainingTicks) {
            this.player = player; this.originalSlot = originalSlot;
            this.selectedSlot = selectedSlot; this.remainingTicks = remainingTicks;
        }
    }
}
