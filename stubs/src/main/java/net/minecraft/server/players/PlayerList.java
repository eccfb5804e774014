// Stand-in for Minecraft's PlayerList: the players on the server; places them in their level and saves them when they leave.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import org.jetbrains.annotations.Nullable;
import standin.Hooks;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public @Nullable ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Joins the player: his saved state (place, inventory, respawn point…) is read back, he is put in his level, then Hooks.entityLoad. */
    public void placeNewPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        player.unsetRemoved();
        CompoundTag saved = server.getWorldStorage().playerData.get(player.getUUID());
        ServerLevel level = player.serverLevel();
        if (saved != null) {
            player.load(saved);
            ServerLevel savedLevel = server.getLevel(ResourceKey.create(Registries.DIMENSION, new ResourceLocation(saved.getString("Dimension"))));
            if (savedLevel != null) level = savedLevel;
        }
        if (player.level() != level) player.setLevel(level);
        players.add(player);
        level.addPlayer(player);
        Hooks.entityLoad.accept(player, level);
    }

    /** The player leaves: his state is saved, he leaves his level, then Hooks.entityUnload. */
    public void remove(ServerPlayer player) {
        if (!players.remove(player)) return;
        save(player);
        player.closeContainer();
        ServerLevel level = player.serverLevel();
        level.removePlayer(player);
        Hooks.entityUnload.accept(player, level);
    }

    public void save(ServerPlayer player) {
        server.getWorldStorage().playerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
    }

    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) remove(p);
    }
}
