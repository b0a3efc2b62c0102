package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Stand-in for the game client: the world joined, the crosshair target set by the host, and the tick. */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    private ClientPacketListener connection;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public ClientPacketListener getConnection() { return connection; }

    /** Joins a fresh world holding only the local player, on a fresh connection. */
    public LocalPlayer joinWorld() {
        level = new Level();
        connection = new ClientPacketListener();
        gameMode = new MultiPlayerGameMode(this, connection);
        return player = new LocalPlayer(level);
    }

    /** One client tick: queued left clicks, then the end-of-tick event. */
    public void tick() {
        while (options.keyAttack.consumeClick()) if (player != null) startAttack();
        for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers()) handler.onEndTick(this);
    }

    /** The left click: attacks the entity under the crosshair and swings. */
    private boolean startAttack() {
        // Unlike the game's, there is no miss cooldown and no block or miss handling: whatever is
        // targeted, the player swings.
        if (hitResult instanceof EntityHitResult hit) gameMode.attack(player, hit.getEntity());
        player.swing(InteractionHand.MAIN_HAND);
        return hitResult instanceof EntityHitResult;
    }
}
