/*
 * Wires the mod into the Fabric loader: onInitialize registers items, sounds and the shared
 * subsystems, installs a config backing, then subscribes handlers to server events. After that,
 * control arrives only through those callbacks. Entity use goes to EventHandler, entity load and
 * unload keep EventHandler's tracking current, each server tick end advances TaskScheduler then
 * PetWatcher, and server start stores the server in ServerContext. CONFIG is created and loaded
 * when the class initializes, before onInitialize runs.
 */
package net.jalrerix.friendsforlife.loaders.fabric;

import net.jalrerix.friendsforlife.Commands;
import net.jalrerix.friendsforlife.EventHandler;
import net.jalrerix.friendsforlife.FriendsForLifeConfig;
import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.Sounds;
import net.jalrerix.friendsforlife.TaskScheduler;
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
import net.minecraft.class_1269;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("UnstableApiUsage")
public class FabricEntrypoint implements ModInitializer {
	public static final String MOD_ID = "friendsforlife";
	public static final FriendsForLifeConfig CONFIG = FriendsForLifeConfig.createAndLoad();
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Items and Sounds supply only ids and objects; each lambda decides where they go, here
		// class_2378.method_10230 with a different class_7923 field per kind.
		Items.registerAll((id, item) -> class_2378.method_10230(class_7923.field_41178, id, item));
		CreativeItemRegistrationFabric.register();
		Sounds.registerAll((id, soundEvent) -> class_2378.method_10230(class_7923.field_41172, id, soundEvent));
		PetWatcher.register();
		Commands.register();
		Net.register();
		TaskScheduler.register();

		// Adapts CONFIG to CompatConfig.Impl; petRespawnTimer reads CONFIG on every call, so code
		// going through CompatConfig sees the loaded config's current value.
		final class FabricConfigBacking implements CompatConfig.Impl {
			@Override
			public int petRespawnTimer () {
				return CONFIG.petRespawnTimer();
			}
		}

		CompatConfig.setBacking(new FabricConfigBacking());
		
		UseEntityCallback.EVENT.register((playerEntity, world, hand, entity, entityHitResult) -> {
			// Only the plain interaction is handled; the positioned one carrying a hit result passes.
            if (entityHitResult != null) {
				return class_1269.field_5811;
            }

			return EventHandler.handleEntityUse(playerEntity, world, hand, entity);
        });

		ServerLifecycleEvents.SERVER_STARTED.register(ServerContext::setServer);
		// Hook into when an entity is loaded or unloaded in the world.
		// Good place to keep track of the entities inside our mod.
		ServerEntityEvents.ENTITY_LOAD.register(EventHandler::handleEntityLoad);
		ServerEntityEvents.ENTITY_UNLOAD.register(EventHandler::handleEntityUnload);
		// Within each tick end, queued tasks run first and PetWatcher second, so PetWatcher sees
		// any work the scheduler just did.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			TaskScheduler.tick();
			PetWatcher.onServerTick(server);
		});

		// Builds listpets so that the bare command runs listPetsSelf, and the form with a "player"
		// argument parsed by class_2186.method_9305 runs listPetsOther.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("listpets")
						.executes(Commands::listPetsSelf)
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.executes(Commands::listPetsOther))));
	}
}
