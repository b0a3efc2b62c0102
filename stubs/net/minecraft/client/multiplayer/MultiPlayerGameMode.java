package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's client-side game mode: slot sync and the attack sent to the server. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ClientPacketListener connection;
    private int carriedIndex;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.minecraft = minecraft; this.connection = connection;
    }

    public void attack(Player player, Entity target) {
        // Unlike the game's, no local hit and no reset of the attack charge follow the packet.
        ensureHasSentCarriedItem();
        connection.send("attack " + target.getId());
    }

    /** The stand-in world has no blocks, so no block is ever being broken. */
    public boolean isDestroying() { return false; }

    private void ensureHasSentCarriedItem() {
        final int slot = minecraft.player.getInventory().getSelectedSlot();
        if (slot != carriedIndex) {
            carriedIndex = slot;
            connection.send(new ServerboundSetCarriedItemPacket(slot));
        }
    }
}
