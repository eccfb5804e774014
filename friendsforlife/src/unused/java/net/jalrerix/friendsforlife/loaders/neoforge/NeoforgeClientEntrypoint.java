/*
 * Client-side glue: it starts client networking once when the class loads and registers a key that
 * opens the roster screen. It also forwards login and logout to ClientEventHandler and draws the
 * home-block overlay during world rendering. The key mapping is created in the registration event
 * and polled on each client tick, and the shared static field links the two.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.jalrerix.friendsforlife.client.ClientEventHandler;
import net.jalrerix.friendsforlife.client.ClientNet;
import net.jalrerix.friendsforlife.client.HomeBlockRenderer;
import net.jalrerix.friendsforlife.client.RosterScreen;
import net.minecraft.client.Camera;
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
    /**
     * Stays null until RegisterKeyMappingsEvent fires, which is why the tick handler checks for
     * null.
     */
    private static KeyMapping openBookKey;
    static {
        // Set up client networking when this class is loaded
        ClientNet.initialize();
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Defaults to the P key. The name and the category are translation keys, not display text.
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
        // consumeClick uses up one queued press per call. Because this is an if and not a loop,
        // several queued presses are handled over the following ticks.
        if (openBookKey != null && openBookKey.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            // An already open screen is never replaced, but the press has still been consumed.
            if (mc.screen == null) {
                mc.setScreen(new RosterScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onClientJoin(final ClientPlayerNetworkEvent.LoggingIn event) {
        ClientEventHandler.handleClientJoin();
    }

    @SubscribeEvent
    public static void onClientLeave(final ClientPlayerNetworkEvent.LoggingOut event) {
        ClientEventHandler.handleClientDisconnect();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(final RenderLevelStageEvent event) {
        // The event fires once for each render stage. Without this filter, the overlay would be
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        
        final PoseStack matrices = event.getPoseStack();
        final Camera camera = event.getCamera();
        
        // The pose stack and camera are passed through so the renderer can place its drawing
        // relative to the camera.
        HomeBlockRenderer.render(matrices, camera);
    }
}
