/*
 * Wires up client-only behaviour. It initializes client networking when the class loads, registers
 * a key that opens the roster screen, and forwards login and logout to ClientEventHandler. It also
 * has HomeBlockRenderer draw once per frame. The key mapping field is set during key registration
 * and read on each client tick.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import net.jalrerix.friendsforlife.client.ClientEventHandler;
import net.jalrerix.friendsforlife.client.ClientNet;
import net.jalrerix.friendsforlife.client.HomeBlockRenderer;
import net.jalrerix.friendsforlife.client.RosterScreen;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "friendsforlife")
public class NeoforgeClientEntrypoint {
    static {
        // Make sure to initialize the handlers
        ClientNet.initialize();
    }

    /**
     * Null until RegisterKeyMappingsEvent runs; the tick handler checks for that.
     */
    private static KeyMapping openBookKey;

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Defaults to the P key, under the mod's own key category.
        openBookKey = new KeyMapping(
                "key.friendsforlife.open_book",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_P,
                "category.friendsforlife.keys"
        );
        event.register(openBookKey);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick takes one pending press per call, so each tick handles at most one press.
        if (openBookKey != null && openBookKey.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            // The roster opens only when no screen is showing; a press while any screen is open is
            // used up with no effect.
            if (mc.screen == null) {
                mc.setScreen(new RosterScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onClientJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientEventHandler.handleClientJoin();
    }

    @SubscribeEvent
    public static void onClientLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientEventHandler.handleClientDisconnect();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // This event fires once for each render stage, so filtering to AFTER_ENTITIES draws home
        // blocks once per frame, after entities are drawn.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        HomeBlockRenderer.render(event.getPoseStack(), event.getCamera());
    }
}
