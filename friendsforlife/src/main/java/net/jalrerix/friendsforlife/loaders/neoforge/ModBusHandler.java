/*
 * Adds the mod's items, sound events and data component types to their registries as NeoForge
 * fires RegisterEvent for each registry.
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
        // RegisterEvent fires once per registry, so each branch matches one registry key and the
        // other branches are skipped. Each supplier returns the instance already built by Items,
        // Sounds or Components.
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            Items.registerAll((id, item) -> event.register(Registries.ITEM, id, () -> item));
        }
        if (event.getRegistryKey().equals(Registries.SOUND_EVENT)) {
            Sounds.registerAll((id, soundEvent) -> event.register(Registries.SOUND_EVENT, id, () -> soundEvent));
        }

        if (event.getRegistryKey().equals(Registries.DATA_COMPONENT_TYPE)) {
            Components.registerAll((id, type) -> event.register(Registries.DATA_COMPONENT_TYPE, id, () -> type));
        }
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
        }
    }
}
