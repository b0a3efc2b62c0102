package net.minecraft;

/** Stand-in for the game's chat colours. */
public enum ChatFormatting { GREEN, RED }
