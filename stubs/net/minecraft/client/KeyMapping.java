package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's key mapping: a named key in a category, its queued presses and held state. */
public class KeyMapping {
    private final String name;
    private final Category category;
    final int key;
    int clickCount;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        // Unlike the game's constructor, this one registers the mapping in no global table, so
        // only Options.press queues presses.
        this.name = name; this.key = key; this.category = category;
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    /** Takes one queued press, if any. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
