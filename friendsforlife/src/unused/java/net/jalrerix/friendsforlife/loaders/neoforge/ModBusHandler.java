/*
 * Handles mod-bus lifecycle events. It registers items, sound events and data component types by
 * giving each shared registerAll method a callback that forwards each name and object to the
 * RegisterEvent. It also listens for config reloads.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.jalrerix.friendsforlife.Sounds;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "friendsforlife", value = Dist.DEDICATED_SERVER)
public class ModBusHandler {
    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        // RegisterEvent fires once for each registry, so each key check lets only its own group
        // register. The callback wraps an object that is already built in a supplier that returns
        // that same instance.
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            Items.registerAll((resourceLocation, item) -> event.register(Registries.ITEM, resourceLocation, () -> item));
        }
        if (event.getRegistryKey().equals(Registries.SOUND_EVENT)) {
            Sounds.registerAll((resourceLocation, soundEvent) -> event.register(Registries.SOUND_EVENT, resourceLocation, () -> soundEvent));
        }
        if (event.getRegistryKey().equals(Registries.DATA_COMPONENT_TYPE)) {
            Components.registerAll((resourceLocation, dataComponentType) -> event.register(Registries.DATA_COMPONENT_TYPE, resourceLocation,() -> dataComponentType));
        }
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // Only reloads of configs of type SERVER get past this check.
        if (event.getConfig().getType() != ModConfig.Type.SERVER) {
            return;
        }
    }
}
