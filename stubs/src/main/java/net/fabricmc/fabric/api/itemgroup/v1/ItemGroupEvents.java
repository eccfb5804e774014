// Stand-in for Fabric API's ItemGroupEvents: one event per creative tab key, run when that tab lists its items.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class ItemGroupEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    static {
        CreativeModeTab.CONTENTS_MODIFIERS.add((key, tab, parameters, output) -> {
            Event<ModifyEntries> event = key == null ? null : EVENTS.get(key);
            // These entries only pass stacks on through accept, so they land at the end of the
            // listing; Fabric's entries can also place them before or after given items.
            if (event != null) event.invoker().modifyEntries(new FabricItemGroupEntries(output));
        });
    }

    public static Event<ModifyEntries> modifyEntriesEvent(ResourceKey<CreativeModeTab> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event<>(listeners -> entries -> listeners.forEach(l -> l.modifyEntries(entries))));
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
