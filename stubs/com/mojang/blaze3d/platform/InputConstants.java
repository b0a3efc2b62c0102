package com.mojang.blaze3d.platform;

/** Stand-in for the game's input constants: key kinds, the mouse buttons and the keys the mod binds. */
public final class InputConstants {
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1;
    public static final int KEY_J = 74, KEY_V = 86;

    /**
     * The game's Type also has SCANCODE.
     */
    public enum Type { KEYSYM, MOUSE }
}
