/*
 * Plays each job of the mod through a launched game, one scenario per static method. It asserts on
 * the exact packets the server sees (slot changes, attacks by entity id and held item, swings), on
 * the config file and on overlay messages. The sequences pin the order the mod must keep: the slot
 * change before the attack, the swing last, and the original slot back only after the visible
 * ticks or when the next attack starts. Scenarios share nothing, since each gets its own game
 * folder, so values saved by a key press in one never reach another.
 */
package com.prisavex.smartmaceswap;

import static com.mojang.blaze3d.platform.InputConstants.KEY_J;
import static com.mojang.blaze3d.platform.InputConstants.KEY_V;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisavex.smartmaceswap.mixin.SelectedSlotSyncAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** The jobs of shared/JOBS.md, each played through the started game. */
class JobsTest extends GameTest {
    private static Path configFile() { return FabricLoader.getInstance().getConfigDir().resolve("smartmaceswap.json"); }

    private static ItemStack mace(ResourceKey<Enchantment> enchantment, int level) { return new ItemStack(Items.MACE).enchant(enchantment, level); }

    private static ItemStack stack(Item item) { return new ItemStack(item); }

    /** Job 1: the config file, both keys in the category, the tick handler, the mixins. */
    static void start() throws IOException {
        // The mod writes its config with defaults at start-up, before any world is joined. 3 is
        // the default visibleSwapTicks that the return timing in the later scenarios follows.
        assertTrue(Files.readString(configFile()).contains("\"visibleSwapTicks\": 3"));
        final String lang;
        try (InputStream in = JobsTest.class.getResourceAsStream("/assets/smartmaceswap/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int modKeys = 0;
        // Only the mod's mappings are counted, by name prefix. Each must sit in the mod's category
        // and have an entry in the lang file.
        for (KeyMapping key : mc().options.keyMappings) if (key.getName().startsWith("key.smartmaceswap.")) {
            modKeys++;
            assertEquals("smartmaceswap:controls", key.getCategory().id().toString());
            assertTrue(lang.contains('"' + key.getName() + '"'));
        }
        // Exactly two: the toggle on V and the stun slam on J, as the later scenarios press them.
        assertEquals(2, modKeys);
        assertTrue(lang.contains("\"key.category.smartmaceswap.controls\""));
        // A single handler means the mod registered its tick work once; a second registration
        // would run each job twice per tick.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlers().size());
        // V works before any world is joined: it flips enabled from its default true and saves at
        // once.
        mc().options.press(KEY_V);
        tick(1);
        assertTrue(Files.readString(configFile()).contains("\"enabled\": false"));
        join();
        // The game mode implements this accessor only when the mod's mixin was applied to it, so
        // this shows the mixin configs were loaded.
        assertInstanceOf(SelectedSlotSyncAccessor.class, mc().gameMode);
    }

    /** Job 2: values out of range are clamped; an unreadable file gives defaults and is left alone. */
    static void settingsFile() throws IOException {
        // Every value here is out of range or inconsistent except enabled. 50 comes back as 32,
        // the cooldown 1 as 4 and visibleSwapTicks 0 as 1, and the max reach 3 is raised to the
        // min reach 4 so the band never inverts.
        Files.writeString(configFile(), "{\"densityMinFallDistance\": 50, \"spearLmbMinReach\": 4, \"spearLmbMaxReach\": 3,"
            + " \"autoSpearCooldownTicks\": 1, \"visibleSwapTicks\": 0, \"enabled\": false}");
        SwapConfig config = SwapConfig.load();
        assertEquals(32f, config.densityMinFallDistance);
        assertEquals(4f, config.spearLmbMinReach);
        assertEquals(4f, config.spearLmbMaxReach);
        assertEquals(4, config.autoSpearCooldownTicks);
        assertEquals(1, config.visibleSwapTicks);
        assertEquals(false, config.enabled);
        // Truncated JSON: load falls back to every default (enabled true, densityMinFallDistance
        // 2.25) and leaves the broken text in the file untouched.
        Files.writeString(configFile(), "{\"enabled\": fals");
        config = SwapConfig.load();
        assertEquals(true, config.enabled);
        assertEquals(2.25f, config.densityMinFallDistance);
        assertEquals("{\"enabled\": fals", Files.readString(configFile()));
    }

    /** Job 3: V turns the mod off mid-swap: the original slot returns at once, and attacks stop swapping. */
    static void toggleKey() throws IOException {
        // Slot 0 is empty and selected; slot 1 holds the only mace, Breach I.
        join(ItemStack.EMPTY, mace(Enchantments.BREACH, 1));
        mc().hitResult = new EntityHitResult(playerAt(2));
        // This click swaps to the mace and leaves the return to slot 0 pending.
        click();
        // Turning the mod off within the visible ticks sends slot 0 on the very next tick instead
        // of waiting out the default 3.
        mc().options.press(KEY_V);
        tick(1);
        assertEquals(List.of("slot 1 mace", "attack 2 mace", "swing mace", "slot 0 air"), seen());
        assertEquals(new Component("Tox Disabled", ChatFormatting.RED), mc().gui.hud.overlayMessage);
        assertTrue(Files.readString(configFile()).contains("\"enabled\": false"));
        // While disabled, a click attacks with the empty hand and sends no slot change.
        click();
        assertEquals(List.of("attack 2 air", "swing air"), seen());
        mc().options.press(KEY_V);
        tick(1);
        assertEquals(new Component("Tox Enabled", ChatFormatting.GREEN), mc().gui.hud.overlayMessage);
    }

    /** Job 4: J flips the stun slam, saves it and says so. */
    static void stunSlamKey() throws IOException {
        join();
        mc().options.press(KEY_J);
        tick(1);
        assertTrue(Files.readString(configFile()).contains("\"stunSlamEnabled\": false"));
        assertEquals(new Component("Stun Slam Disabled", ChatFormatting.RED), mc().gui.hud.overlayMessage);
    }

    /** Job 5: the mace for the fall reaches the server before the attack; the slot returns after the visible ticks. */
    static void maceSwap() {
        // Slot 1 holds Breach II and slot 2 Density III; the 5-block fall picks the Density mace.
        final LocalPlayer player = join(ItemStack.EMPTY, mace(Enchantments.BREACH, 2), mace(Enchantments.DENSITY, 3));
        mc().hitResult = new EntityHitResult(playerAt(2));
        fall(player, 5);
        click();
        // Attack tick plus one: the mace is still selected and nothing more has been sent.
        tick(1);
        assertEquals(List.of("slot 2 mace", "attack 2 mace", "swing mace"), seen());
        // This is the third tick counting the attack tick, matching the default visibleSwapTicks
        // of 3, so slot 0 is sent back.
        tick(1);
        assertEquals(List.of("slot 0 air"), seen());
        // A 2-block fall picks Breach instead. The default densityMinFallDistance, 2.25 as
        // settingsFile shows, lies between 2 and 5.
        fall(player, 2);
        click();
        assertEquals(List.of("slot 1 mace", "attack 2 mace", "swing mace"), seen());
        // A new attack returns the pending slot before it swaps again.
        click();
        assertEquals(List.of("slot 0 air", "slot 1 mace", "attack 2 mace", "swing mace"), seen());
        // Standing still, only Breach counts.
        tick(3);
        // With the Breach mace gone, only Density III remains, and on the ground it is not used.
        player.getInventory().setItem(1, ItemStack.EMPTY);
        player.onGround = true;
        seen();
        click();
        assertEquals(List.of("attack 2 air", "swing air"), seen());
        // With a spear held, its slot goes first.
        player.getInventory().setItem(0, stack(Items.IRON_SPEAR));
        player.getInventory().setItem(1, mace(Enchantments.BREACH, 1));
        click();
        assertEquals(List.of("slot 0 iron_spear", "slot 1 mace", "attack 2 mace", "swing mace"), seen());
    }

    /** Job 6: a raised shield facing the attacker gets the best axe; the cooldown blocks a second break; one facing away gets the mace. */
    static void shieldBreak() {
        join(ItemStack.EMPTY, stack(Items.IRON_AXE), stack(Items.NETHERITE_AXE), mace(Enchantments.BREACH, 1));
        final Player target = playerAt(2);
        raiseShield(target);
        mc().hitResult = new EntityHitResult(target);
        // The better axe wins: netherite over iron.
        click();
        assertEquals(List.of("slot 2 netherite_axe", "attack 2 netherite_axe", "swing netherite_axe"), seen());
        // The axe cooldown is armed and the facing shield still gets no mace. So the pending slot
        // 0 comes back and the hit lands bare-handed.
        click();
        assertEquals(List.of("slot 0 air", "attack 2 air", "swing air"), seen());
        // Now looking along +z, away from the attacker at the origin, so the Breach mace in slot 3
        // is used.
        target.look = new Vec3(0, 0, 1);
        click();
        // Two more ticks reach the third tick counting the attack tick, when slot 0 returns.
        tick(2);
        assertEquals(List.of("slot 3 mace", "attack 2 mace", "swing mace", "slot 0 air"), seen());
    }

    /** Job 7: falling onto a facing shield hits with the axe, then the mace, in one tick, with no vanilla attack on top. */
    static void stunSlam() {
        final LocalPlayer player = join(ItemStack.EMPTY, stack(Items.IRON_AXE), mace(Enchantments.BREACH, 1));
        final Player target = playerAt(2);
        raiseShield(target);
        mc().hitResult = new EntityHitResult(target);
        fall(player, 3);
        click();
        // Order sent: axe slot, axe attack, mace slot, mace attack, then a single swing holding
        // the mace; no swing is sent for the axe.
        assertEquals(List.of("slot 1 iron_axe", "attack 2 iron_axe", "slot 2 mace", "attack 2 mace", "swing mace"), seen());
        tick(1);
        // The mace slot stays selected through the next tick.
        assertEquals(2, player.getInventory().getSelectedSlot());
        tick(1);
        assertEquals(List.of("slot 0 air"), seen());
        // The cooldown is armed: no slam, and no shield break either.
        click();
        // The player is still mid-fall from the earlier setup, so only the armed cooldown keeps
        // this from being another slam.
        assertEquals(List.of("attack 2 air", "swing air"), seen());
    }

    /** Job 8: a left click with a spear attacks a player in the reach band that the crosshair does not reach. */
    static void spearLeftClick() {
        // Only a spear, in slot 0. The other player 4 blocks away is never put under the
        // crosshair, since hitResult is not set here.
        final LocalPlayer player = join(stack(Items.IRON_SPEAR));
        playerAt(4);
        // With no mace in the hotbar, this click only swings.
        click();
        assertEquals(List.of("swing iron_spear"), seen());
        // Once a Breach mace is in slot 1, the same click reaches the player at 4 blocks through a
        // mace swap.
        player.getInventory().setItem(1, mace(Enchantments.BREACH, 1));
        click();
        assertEquals(List.of("slot 0 iron_spear", "slot 1 mace", "attack 2 mace", "swing mace"), seen());
    }

    /**
     * Written to the config before the game starts, so the spear left click is off from the first
     * tick.
     */
    @Settings("{\"spearLmbSwapEnabled\": false}")
    static void spearLeftClickOff() {
        join(stack(Items.IRON_SPEAR), mace(Enchantments.BREACH, 1));
        playerAt(4);
        click();
        // While off, the click only swings, even with a mace in the hotbar.
        assertEquals(List.of("swing iron_spear"), seen());
    }

    /** Job 9: with the use key held and a spear in use, a target in the band is attacked once a contact, spaced by the cooldown. */
    static void autoSpear() {
        final LocalPlayer player = join(stack(Items.IRON_SPEAR), mace(Enchantments.BREACH, 1));
        // The spear is made the item in use, and the use key is held below; both are set for the
        // whole scenario.
        player.useItem = player.getMainHandItem();
        mc().options.keyUse.setDown(true);
        final Player near = playerAt(3), far = playerAt(6);
        // The crosshair is on the player at 6 blocks, outside the band, so nothing is sent.
        mc().hitResult = new EntityHitResult(far);
        tick(1);
        assertEquals(List.of(), seen());
        // A facing shield beyond ordinary reach can't be broken and gets no mace: no attack.
        final Player shielded = playerAt(4);
        raiseShield(shielded);
        mc().hitResult = new EntityHitResult(shielded);
        tick(2);
        assertEquals(List.of(), seen());
        final List<String> attack = List.of("slot 0 iron_spear", "slot 1 mace", "attack 2 mace", "swing mace");
        // The player at 3 blocks is in the band: one mace attack, with the spear slot sent first.
        mc().hitResult = new EntityHitResult(near);
        tick(1);
        assertEquals(attack, seen());
        // Holding contact for twenty more ticks sends nothing but the return to the spear slot.
        tick(20);
        assertEquals(List.of("slot 0 iron_spear"), seen());
        // Contact lost after the cooldown: attacked again at once.
        mc().hitResult = null;
        // One tick without contact ends it. Far more than the cooldown has passed, so regaining
        // contact attacks at once.
        tick(1);
        mc().hitResult = new EntityHitResult(near);
        tick(1);
        assertEquals(attack, seen());
        // Contact lost within the cooldown: attacked again only when it has passed.
        tick(4);
        mc().hitResult = null;
        tick(1);
        mc().hitResult = new EntityHitResult(near);
        tick(6);
        assertEquals(List.of("slot 0 iron_spear"), seen());
        tick(1);
        assertEquals(attack, seen());
    }

    /** Leaving the world drops the pending swap and resets the shared cooldown. */
    static void leavingTheWorld() {
        // In the first world the axe breaks the shield, which arms the cooldown and leaves the
        // return to slot 0 pending.
        join(ItemStack.EMPTY, stack(Items.IRON_AXE));
        final Player first = playerAt(2);
        raiseShield(first);
        mc().hitResult = new EntityHitResult(first);
        click();
        // Clearing the player and then ticking is how leaving the world reaches the mod.
        mc().player = null;
        tick(1);
        // A fresh world with the same hotbar. The next click must not begin with a slot 0 packet,
        // and the axe must not be on cooldown.
        join(ItemStack.EMPTY, stack(Items.IRON_AXE));
        final Player target = playerAt(2);
        raiseShield(target);
        mc().hitResult = new EntityHitResult(target);
        click();
        // The target's id is read rather than assumed to be 2 as elsewhere, since entities from
        // the first world were created earlier in this game.
        assertEquals(List.of("slot 1 iron_axe", "attack " + target.getId() + " iron_axe", "swing iron_axe"), seen());
    }
}
