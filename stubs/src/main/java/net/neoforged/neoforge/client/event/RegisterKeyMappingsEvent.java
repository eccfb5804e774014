// Stand-in for NeoForge's RegisterKeyMappingsEvent: mods add their key mappings to the game's options.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping key) {
        if (options.keyMappings.contains(key)) throw new IllegalArgumentException("Key mapping registered twice: " + key.getName());
        options.keyMappings.add(key);
    }
}
