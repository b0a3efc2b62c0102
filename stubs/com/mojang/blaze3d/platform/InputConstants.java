package com.mojang.blaze3d.platform;

/** Stand-in for the game's input constants: key kinds and the mouse buttons. */
public final class InputConstants {
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1;

    public enum Type { KEYSYM, MOUSE }
}
