/*
 * Runs server-side initialization for Fabric. It registers items, the creative tab, sounds,
 * commands, networking, the scheduler and data components, then hands the loaded config to
 * CompatConfig. It also routes Fabric's entity, lifecycle and tick events into EventHandler,
 * TaskScheduler and PetWatcher. Each shared registerAll method receives a lambda that writes into
 * the matching built-in registry.
 */
package net.jalrerix.friendsforlife.loaders.fabric;

import net.jalrerix.friendsforlife.Commands;
import net.jalrerix.friendsforlife.EventHandler;
import net.jalrerix.friendsforlife.FriendsForLifeConfig;
import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.Sounds;
import net.jalrerix.friendsforlife.TaskScheduler;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.petdatabase.PetWatcher;
import net.jalrerix.friendsforlife.util.CompatConfig;
import net.jalrerix.friendsforlife.util.ServerContext;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricEntrypoint implements ModInitializer {
    public static final String MOD_ID = "friendsforlife";
    /**
     * Created and loaded during class initialization, before onInitialize runs.
     */
    public static final FriendsForLifeConfig CONFIG = FriendsForLifeConfig.createAndLoad();
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Items.registerAll((id, item) -> Registry.register(BuiltInRegistries.ITEM, id, item));
        // The first call also runs the class's static initializer, which registers the mod's own
        // creative tab.
        CreativeItemRegistrationFabric.register();
        Sounds.registerAll((id, sound) -> Registry.register(BuiltInRegistries.SOUND_EVENT, id, sound));
        PetWatcher.register();
        Commands.register();
        Net.register();
        TaskScheduler.register();
        Components.registerAll((id, dataComponent) -> Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id, dataComponent));

        // Adapter that answers CompatConfig queries from CONFIG; petRespawnTimer is read from
        // CONFIG on each call rather than cached.
        final class FabricConfigBacking implements CompatConfig.Impl {
            @Override
            public int petRespawnTimer() {
                return CONFIG.petRespawnTimer();
            }
        }

        CompatConfig.setBacking(new FabricConfigBacking());

        UseEntityCallback.EVENT.register((playerEntity, world, hand, entity, entityHitResult) -> {
            // Calls that carry a hit result pass through untouched, so only calls without one
            // reach EventHandler.
            if (entityHitResult != null) return InteractionResult.PASS;
            return EventHandler.handleEntityUse(playerEntity, world, hand, entity);
        });
        // ServerContext receives the server only once the server has fully started.
        ServerLifecycleEvents.SERVER_STARTED.register(ServerContext::setServer);
        ServerEntityEvents.ENTITY_LOAD.register(EventHandler::handleEntityLoad);
        ServerEntityEvents.ENTITY_UNLOAD.register(EventHandler::handleEntityUnload);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Scheduled tasks run before PetWatcher's per-tick check at the end of every server
            // tick.
            TaskScheduler.tick();
            PetWatcher.onServerTick(server);
        });
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Without an argument the command lists the caller's pets; with a player argument it
            // lists that player's pets.
            dispatcher.register(net.minecraft.commands.Commands.literal("listpets")
                    .executes(Commands::listPetsSelf)
                    .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                            .executes(Commands::listPetsOther)));
        });
    }
}
