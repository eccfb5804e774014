// Stand-in for owo-lib's OwoNetChannel: records go to the handler registered for their class on the other side, over a local connection.
package io.wispforest.owo.network;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import standin.LocalConnection;

public final class OwoNetChannel {
    private static final Map<ResourceLocation, OwoNetChannel> CHANNELS = new HashMap<>();

    private final ResourceLocation id;
    private final Map<Class<?>, ChannelHandler<?, ServerAccess>> serverbound = new HashMap<>();
    private final Map<Class<?>, ChannelHandler<?, ClientAccess>> clientbound = new HashMap<>();
    private final Set<Class<?>> deferred = new HashSet<>();

    private OwoNetChannel(ResourceLocation id) {
        this.id = id;
    }

    public static OwoNetChannel create(ResourceLocation id) {
        if (CHANNELS.containsKey(id)) throw new IllegalStateException("Channel " + id + " already exists");
        OwoNetChannel channel = new OwoNetChannel(id);
        CHANNELS.put(id, channel);
        return channel;
    }

    public <R extends Record> void registerServerbound(Class<R> messageClass, ChannelHandler<R, ServerAccess> handler) {
        if (serverbound.putIfAbsent(messageClass, handler) != null)
            throw new IllegalStateException("Serverbound handler for " + messageClass.getName() + " registered twice");
    }

    public <R extends Record> void registerClientboundDeferred(Class<R> messageClass) {
        if (clientbound.containsKey(messageClass) || !deferred.add(messageClass))
            throw new IllegalStateException("Clientbound " + messageClass.getName() + " declared twice");
    }

    public <R extends Record> void registerClientbound(Class<R> messageClass, ChannelHandler<R, ClientAccess> handler) {
        if (clientbound.putIfAbsent(messageClass, handler) != null)
            throw new IllegalStateException("Clientbound handler for " + messageClass.getName() + " registered twice");
        deferred.remove(messageClass);
    }

    /** Sends to one player: only the local user has a client, so sends to anyone else (or while no client is joined) are dropped. */
    public ServerHandle serverHandle(Player player) {
        return new ServerHandle(this, player, null);
    }

    public ServerHandle serverHandle(MinecraftServer server) {
        return new ServerHandle(this, null, server);
    }

    public ClientHandle clientHandle() {
        return new ClientHandle(this);
    }

    @SuppressWarnings("unchecked")
    private <R extends Record> ChannelHandler<R, ClientAccess> clientHandler(R message) {
        ChannelHandler<R, ClientAccess> handler = (ChannelHandler<R, ClientAccess>) clientbound.get(message.getClass());
        if (handler == null) throw new IllegalStateException("No clientbound handler for " + message.getClass().getName() + " on " + id);
        return handler;
    }

    private <R extends Record> void deliverToClient(R message, Player target) {
        ChannelHandler<R, ClientAccess> handler = clientHandler(message);
        Minecraft client = Minecraft.getInstance();
        LocalPlayer local = client == null ? null : client.player;
        // A joined client is not enough here, since without a running local server the message is
        // also dropped, whereas owo would reach each target player's own client.
        if (local == null || LocalConnection.server() == null || !local.getUUID().equals(target.getUUID())) return;
        // The handler runs at once inside send and gets the sender's own record instance, while in
        // owo the record is serialized, sent and decoded on the receiving side, so the handler
        // sees a copy and runs later.
        handler.handle(message, new ClientAccess(local, client));
    }

    @SuppressWarnings("unchecked")
    private <R extends Record> void deliverToServer(R message) {
        ChannelHandler<R, ServerAccess> handler = (ChannelHandler<R, ServerAccess>) serverbound.get(message.getClass());
        if (handler == null) throw new IllegalStateException("No serverbound handler for " + message.getClass().getName() + " on " + id);
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) throw new IllegalStateException("No client is connected");
        MinecraftServer server = LocalConnection.server();
        ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(client.player.getUUID());
        if (player == null) throw new IllegalStateException("The local player is not on the server");
        // As on the client side, the serverbound handler runs inside send, on the caller's thread,
        // with the very record object that was sent.
        handler.handle(message, new ServerAccess(player, server));
    }

    @FunctionalInterface
    public interface ChannelHandler<R extends Record, E> {
        void handle(R message, E access);
    }

    public static final class ServerHandle {
        private final OwoNetChannel channel;
        private final Player player;
        private final MinecraftServer server;

        private ServerHandle(OwoNetChannel channel, Player player, MinecraftServer server) {
            this.channel = channel;
            this.player = player;
            this.server = server;
        }

        public <R extends Record> void send(R message) {
            if (player != null) {
                channel.deliverToClient(message, player);
            } else {
                channel.clientHandler(message);
                for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) channel.deliverToClient(message, p);
            }
        }
    }

    public static final class ClientHandle {
        private final OwoNetChannel channel;

        private ClientHandle(OwoNetChannel channel) {
            this.channel = channel;
        }

        public <R extends Record> void send(R message) {
            channel.deliverToServer(message);
        }
    }
}
