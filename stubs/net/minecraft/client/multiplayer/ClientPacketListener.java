package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;

/**
 * Stand-in for the game's connection. No network: each packet is recorded as the server would
 * see it, with the item in the slot the server last heard of, e.g. "slot 2 mace", "attack 5 mace".
 */
public class ClientPacketListener {
    public final List<String> seen = new ArrayList<>();
    private int serverSlot;

    public void send(Object packet) {
        if (packet instanceof ServerboundSetCarriedItemPacket carried) serverSlot = carried.slot();
        seen.add(packet + " " + Minecraft.getInstance().player.getInventory().getItem(serverSlot));
    }
}
