package example;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The host's part of the start command: a player falling onto a target attacks it once with an
 * iron axe in hand and two maces in the hotbar, then a few ticks pass.
 */
public final class Example {
    public static void main(String[] args) {
        System.out.println("config: " + FabricLoader.getInstance().getConfigDir().resolve("smartmaceswap.json"));
        final Minecraft mc = Minecraft.getInstance();
        final LocalPlayer player = mc.joinWorld();
        player.getInventory().setItem(0, new ItemStack(Items.IRON_AXE));
        player.getInventory().setItem(1, new ItemStack(Items.MACE).enchant(Enchantments.BREACH, 4));
        player.getInventory().setItem(2, new ItemStack(Items.MACE).enchant(Enchantments.DENSITY, 5));
        player.onGround = false;
        player.deltaMovement = new Vec3(0, -0.8, 0);
        player.fallDistance = 6;
        final LivingEntity target = new LivingEntity(mc.level);
        target.position = new Vec3(0, 0, 2);
        mc.hitResult = new EntityHitResult(target);
        mc.options.press(InputConstants.MOUSE_BUTTON_LEFT);
        mc.tick();
        System.out.println("server saw on the attack tick: " + mc.getConnection().seen);
        for (int tick = 0; tick < 3; tick++) mc.tick();
        System.out.println("server saw after 3 more ticks: " + mc.getConnection().seen);
    }
}
