/*
 * Sets up the client side: client networking, a key that opens the roster screen, join and
 * disconnect hooks, and a home block render pass that runs after entities are drawn.
 */
package net.jalrerix.friendsforlife.loaders.fabric;

import net.jalrerix.friendsforlife.client.ClientEventHandler;
import net.jalrerix.friendsforlife.client.ClientNet;
import net.jalrerix.friendsforlife.client.HomeBlockRenderer;
import net.jalrerix.friendsforlife.client.RosterScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import com.mojang.blaze3d.platform.InputConstants;

public class FabricClientEntrypoint implements ClientModInitializer {
    /**
     * Assigned once in onInitializeClient and polled on every client tick.
     */
    private static KeyMapping openBookKey;

    @Override
    public void onInitializeClient() {
        ClientNet.initialize();

        // Defaults to the P key; the name and category strings are translation keys.
        openBookKey = KeyBindingHelper.registerKeyBinding(new KeyMapping(
                "key.friendsforlife.open_book",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_P,
                "category.friendsforlife.keys"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick takes one queued press per call. Because this is an if rather than a
            // loop, extra presses are handled on the following ticks, and each one opens a fresh
            // RosterScreen.
            if (openBookKey.consumeClick()) {
                Minecraft.getInstance().setScreen(new RosterScreen());
            }
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientEventHandler.handleClientJoin());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientEventHandler.handleClientDisconnect());

        // Passes the frame's pose stack and camera to the home block renderer.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> HomeBlockRenderer.render(context.matrixStack(), context.camera()));
    }
}
