// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key mapping to the game's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.*;

public final class KeyBindingHelper {

    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        for (KeyMapping existing : Minecraft.getInstance().options.keyMappings)
            if (existing == keyMapping) throw new IllegalArgumentException("Key mapping registered twice: " + keyMapping.getName());
        Minecraft.getInstance().options.keyMappings.add(keyMapping);
        return keyMapping;
    }
}
