/*
 * NeoForge constructs this class as the mod's main entry point. It registers the shared systems
 * and the config spec, and it connects CompatConfig to the config value through a local adapter.
 * Finally it attaches the event handler classes to the game bus and the mod bus.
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
    public NeoforgeEntrypoint(IEventBus modBus, ModContainer container) {
        PetWatcher.register();
        Commands.register();

        // register some callbacks
        Net.register();
        TaskScheduler.register();

        container.registerConfig(ModConfig.Type.COMMON, ServerConfig.SPEC);

        // Reads RESPAWN_TIMER on every call, so callers of CompatConfig see a reloaded value
        // without having to be set again.
        final class NeoforgeConfigBacking implements CompatConfig.Impl {
            @Override
            public int petRespawnTimer() {
                return ServerConfig.RESPAWN_TIMER.get();
            }
        }

        CompatConfig.setBacking(new NeoforgeConfigBacking());

        // CommonBusHandler listens for game events, while registry and config events are posted on
        // the mod bus, so each handler class goes on its own bus.
        NeoForge.EVENT_BUS.register(CommonBusHandler.class);
        modBus.register(ModBusHandler.class);
    }
}
