package net.minecraft.network.protocol.game;

/** Stand-in for the game's selected-slot packet. */
public record ServerboundSetCarriedItemPacket(int slot) {
    @Override public String toString() { return "slot " + slot; }
}
