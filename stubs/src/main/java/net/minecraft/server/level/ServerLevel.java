// Stand-in for Minecraft's ServerLevel: a server dimension's entities by UUID, their ticking, unload/load, particles and saved data.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;
import standin.*;

public class ServerLevel extends Level {
    /** A particle effect sent to the players of the level. */
    public record SentParticle(ParticleOptions type, double x, double y, double z, int count,
                               double xDist, double yDist, double zDist, double speed) {
    }

    private final MinecraftServer server;
    private final WorldStorage storage;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final DimensionDataStorage dataStorage;
    public final List<SentParticle> sentParticles = new ArrayList<>();
    private boolean stopping;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
        this.storage = server.getWorldStorage();
        this.dataStorage = new DimensionDataStorage(storage.savedData(dimension));
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() {
        return (List<ServerPlayer>) (List<?>) Collections.unmodifiableList(players);
    }

    public @Nullable Entity getEntity(UUID uuid) {
        Entity e = entities.get(uuid);
        return e != null ? e : getPlayerByUUID(uuid);
    }

    /** Adds a new entity (false when removed or its UUID is taken); then Hooks.entityLoad. */
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof Player) throw new IllegalArgumentException("Players join through the player list");
        if (entity.isRemoved() || getEntity(entity.getUUID()) != null) return false;
        add(entity);
        return true;
    }

    private void add(Entity entity) {
        if (entity.level() != this) entity.setLevel(this);
        entities.put(entity.getUUID(), entity);
        entity.setLevelCallback(reason -> onEntityRemoved(entity, reason));
        Hooks.entityLoad.accept(entity, this);
    }

    private void onEntityRemoved(Entity entity, Entity.RemovalReason reason) {
        entities.remove(entity.getUUID());
        if (reason.shouldSave()) {
            CompoundTag tag = new CompoundTag();
            if (entity.save(tag))
                (stopping ? storage.entities(dimension()) : storage.unloadedEntities(dimension())).put(entity.getUUID(), tag);
        }
        Hooks.entityUnload.accept(entity, this);
    }

    /** Host: unloads the entity (as its chunk unloading does), keeping its NBT in the world storage; false when absent. */
    public boolean unloadEntity(UUID uuid) {
        Entity e = entities.get(uuid);
        if (e == null) return false;
        e.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        return true;
    }

    /** Host: loads an unloaded entity back from its NBT (a new object with the same UUID); null when none is stored. */
    public @Nullable Entity loadEntity(UUID uuid) {
        CompoundTag tag = storage.unloadedEntities(dimension()).remove(uuid);
        return tag == null ? null : loadFromTag(tag);
    }

    private @Nullable Entity loadFromTag(CompoundTag tag) {
        Entity e = EntityType.create(tag, this).orElse(null);
        if (e == null || getEntity(e.getUUID()) != null) return null;
        add(e);
        return e;
    }

    /** Records the particles; returns how many players were sent them. */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticle(type, x, y, z, count, xDist, yDist, zDist, speed));
        return players.size();
    }

    public void tick() {
        advanceTime();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.isRemoved() && e.level() == this) e.tick();
        }
        for (Player p : new ArrayList<>(players)) p.tick();
    }

    public void loadSavedEntities() {
        Map<UUID, CompoundTag> saved = storage.entities(dimension());
        List<CompoundTag> tags = new ArrayList<>(saved.values());
        saved.clear();
        for (CompoundTag tag : tags) loadFromTag(tag);
    }

    /** Saves every entity into the world storage and lets it go (Hooks.entityUnload), then writes dirty saved data. */
    public void saveAndUnloadAll() {
        stopping = true;
        try {
            for (Entity e : new ArrayList<>(entities.values())) e.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        } finally {
            stopping = false;
        }
        dataStorage.save();
    }
}
