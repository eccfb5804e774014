/*
 * Stores one chosen home position and dimension per player UUID as saved data, and works out a
 * fallback home for players who have none. get passes load and the constructor to SavedData.get.
 * setHome records an entry and sends that player a HomeUpdatePacket. write and load turn the map
 * into a "Homes" list of compound tags and back. getHome only reads the map, so a fallback home is
 * worked out again on each call and is never stored.
 */
package net.jalrerix.friendsforlife.homeblock;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.packets.HomeUpdatePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.util.SavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Each player's default home, where pets without a home of their own are sent.
 */
public class HomeBlock extends SavedData {
    private static final String ID = "friendsforlife_home_block";

    public record HomeBlockHandle(BlockPos pos, ResourceKey<Level> dim) {
    }

    /**
     * Keyed by player UUID. LinkedHashMap keeps insertion order, so write saves entries in the
     * order players first set a home. A later setHome for the same player replaces the handle but
     * keeps its place.
     */
    private final Map<UUID, HomeBlockHandle> homes = new LinkedHashMap<>();

    public static HomeBlock get(MinecraftServer server) {
        return SavedData.get(server, ID, HomeBlock::load, HomeBlock::new);
    }

    public void setHome(ServerPlayer player, BlockPos pos, ResourceKey<Level> dim) {
        homes.put(player.getUUID(), new HomeBlockHandle(pos, dim));
        setDirty();
        // The packet goes only to this player and carries the position and the dimension id, not
        // the key.
        Net.CHANNEL.serverHandle(player).send(new HomeUpdatePacket(pos, dim.location()));
    }

    public boolean hasHome(UUID playerUuid) {
        return homes.containsKey(playerUuid);
    }

    /**
     * The home the player set, else the respawn point of an online player who has one, else the
     * overworld spawn, so every owner has a home.
     */
    public HomeBlockHandle getHome(MinecraftServer server, UUID playerUuid) {
        HomeBlockHandle home = homes.get(playerUuid);
        if (home != null) {
            return home;
        }
        // getPlayer gives null for an offline player, so an offline owner falls through to the
        // world spawn even if they have a respawn point.
        ServerPlayer player = server.getPlayerList().getPlayer(playerUuid);
        if (player != null && player.getRespawnPosition() != null) {
            return new HomeBlockHandle(player.getRespawnPosition(), player.getRespawnDimension());
        }
        return new HomeBlockHandle(server.overworld().getSharedSpawnPos(), Level.OVERWORLD);
    }

    @Override
    protected void write(CompoundTag compoundTag) {
        ListTag list = new ListTag();
        homes.forEach((player, home) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Player", player);
            // asLong packs x, y and z into one long, and load reverses it with BlockPos.of.
            entry.putLong("Pos", home.pos().asLong());
            // The dimension is stored as its resource location string, for example
            // "minecraft:overworld", and PetData.dimension turns it back into a key.
            entry.putString("Dim", home.dim().location().toString());
            list.add(entry);
        });
        compoundTag.put("Homes", list);
    }

    private static HomeBlock load(CompoundTag compoundTag) {
        HomeBlock homeBlock = new HomeBlock();
        // getList with TAG_COMPOUND gives an empty list when "Homes" is absent, so new data loads
        // with no homes.
        ListTag list = compoundTag.getList("Homes", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            homeBlock.homes.put(entry.getUUID("Player"),
                    new HomeBlockHandle(BlockPos.of(entry.getLong("Pos")), PetData.dimension(entry.getString("Dim"))));
        }
        return homeBlock;
    }
}
