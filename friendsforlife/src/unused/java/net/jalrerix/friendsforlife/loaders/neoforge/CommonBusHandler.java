/*
 * Routes NeoForge game-bus events to the loader-independent handlers in EventHandler,
 * TaskScheduler and PetWatcher, so that this class only unpacks each event and passes its parts
 * on. The server start handler stores the running server in ServerContext for other code to read
 * later. The interaction handler is the only one that writes back to its event: it turns the
 * shared handler's result into a cancellation.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.jalrerix.friendsforlife.EventHandler;
import net.jalrerix.friendsforlife.TaskScheduler;
import net.jalrerix.friendsforlife.petdatabase.PetWatcher;
import net.jalrerix.friendsforlife.util.ServerContext;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "friendsforlife", value = Dist.DEDICATED_SERVER)
public class CommonBusHandler {
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        final var player = event.getEntity();
        final var world = event.getLevel();
        final var hand = event.getHand();
        final var entity = event.getTarget();

        final var result = EventHandler.handleEntityUse(player, world, hand, entity);

         // A PASS result leaves the event alone, so other listeners and the normal interaction
         // still run. Any other result, such as SUCCESS or FAIL, cancels the event and reports
         // that result as the outcome of the interaction.
         switch (result) {
             case PASS -> {
             }
             default -> {
                 event.setCanceled(true);
                 event.setCancellationResult(result);
             }
         }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Other code reads the server through ServerContext; until this event fires, this handler
        // has set no server there.
        ServerContext.setServer(event.getServer());
    }

    @SubscribeEvent
    public static void onEntityLoad(EntityJoinLevelEvent event) {
        // Joins on client levels are ignored, and the pattern binding hands the server level to
        // handleEntityLoad.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        final var entity = event.getEntity();
        EventHandler.handleEntityLoad(entity, serverLevel);
    }

    @SubscribeEvent
    public static void onEntityUnload(EntityLeaveLevelEvent event) {
        final var entity = event.getEntity();
        final var world = event.getLevel();

        // There is no side check here, so the level is passed on exactly as the event reports it.
        EventHandler.handleEntityUnload(entity, world);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs once per server tick, after that tick's main work, because this listens for the
        // Post event. Scheduled tasks advance before PetWatcher runs.
        TaskScheduler.tick();
        PetWatcher.onServerTick(event.getServer());
    }
}
