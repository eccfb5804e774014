// Stand-in for Minecraft's KeyMapping: a named key binding that counts clicks of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.category = category;
    }

    /** Host: one press of a key, counted on every registered mapping bound to it. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            InputConstants.Key key = mapping.defaultKey;
            if (key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }
}
