package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for the game's chat text: plain text and its colour. */
public record Component(String text, ChatFormatting colour) {
    public static Component literal(String text) { return new Component(text, null); }

    /**
     * This copies, whereas the game's withStyle changes this component itself.
     */
    public Component withStyle(ChatFormatting colour) { return new Component(text, colour); }
}
