/*
 * Routes NeoForge game-bus events into the mod's shared handlers: entity interaction, command
 * registration, entity load and unload, server start, and the per-tick scheduler and pet watcher.
 * It keeps no state of its own. The started server is handed to ServerContext, and the logic lives
 * in EventHandler, Commands, TaskScheduler and PetWatcher.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.jalrerix.friendsforlife.Commands;
import net.jalrerix.friendsforlife.EventHandler;
import net.jalrerix.friendsforlife.TaskScheduler;
import net.jalrerix.friendsforlife.petdatabase.PetWatcher;
import net.jalrerix.friendsforlife.util.ServerContext;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "friendsforlife", value = Dist.DEDICATED_SERVER)
public class CommonBusHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Cancel the event unless the result is PASS
        InteractionResult result = EventHandler.handleEntityUse(event.getEntity(), event.getLevel(), event.getHand(), event.getTarget());
        // A PASS result leaves the event alone, so vanilla and other handlers still process the
        // click.
        switch (result) {
            case PASS:
                return;
            default:
                event.setCanceled(true);

                // --- Set the Animation Result
                event.setCancellationResult(result);
                return;
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers /listpets for the caller and /listpets <player> for a chosen player; neither
        // node sets a permission requirement here.
        event.getDispatcher().register(net.minecraft.commands.Commands.literal("listpets")
                .executes(Commands::listPetsSelf)
                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                        .executes(Commands::listPetsOther)));
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Publishes the started server through ServerContext.
        ServerContext.setServer(event.getServer());
    }

    @SubscribeEvent
    public static void onEntityLoad(EntityJoinLevelEvent event) {
        // Entity loads on a client level are ignored; only server levels reach EventHandler.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        EventHandler.handleEntityLoad(event.getEntity(), serverLevel);
    }

    @SubscribeEvent
    public static void onEntityUnload(EntityLeaveLevelEvent event) {
        // Unlike loading, unloading forwards the level as it is, whether client or server.
        EventHandler.handleEntityUnload(event.getEntity(), event.getLevel());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Scheduled tasks, such as the delayed ocarina summon, run before the pet watcher in each
        // post-tick.
        TaskScheduler.tick();
        PetWatcher.onServerTick(event.getServer());
    }
}
