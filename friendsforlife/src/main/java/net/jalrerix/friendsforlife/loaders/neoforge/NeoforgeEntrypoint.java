/*
 * Sets up the mod on NeoForge at construction. It registers the shared watcher, commands,
 * networking and scheduler, registers ServerConfig as a common config, and backs CompatConfig with
 * it. It then attaches CommonBusHandler to the game bus and ModBusHandler to the mod bus.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.jalrerix.friendsforlife.Commands;
import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.TaskScheduler;
import net.jalrerix.friendsforlife.petdatabase.PetWatcher;
import net.jalrerix.friendsforlife.util.CompatConfig;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod("friendsforlife")
public class NeoforgeEntrypoint {

    public NeoforgeEntrypoint(final IEventBus modBus, final ModContainer container) {
        PetWatcher.register();
        Commands.register();
        Net.register();
        TaskScheduler.register();
        container.registerConfig(ModConfig.Type.COMMON, ServerConfig.SPEC);
        // The backing reads RESPAWN_TIMER on every call, so CompatConfig sees the currently loaded
        // value rather than a copy taken here.
        final class NeoforgeConfigBacking implements CompatConfig.Impl {
            @Override
            public int petRespawnTimer() {
                return ServerConfig.RESPAWN_TIMER.get();
            }
        }
        CompatConfig.setBacking(new NeoforgeConfigBacking());
        NeoForge.EVENT_BUS.register(CommonBusHandler.class);
        modBus.register(ModBusHandler.class);
    }
}
