/*
 * Keeps the server's record of one tracked pet and turns it into NBT for saving, a client Entry
 * for packets, or a fresh live entity. Each mutator that reaches the server marks the shared
 * PetTracker dirty and, where clients must know, sends a packet through Net.CHANNEL. The live
 * entity is never held; getEntity finds it by entityUuid in every loaded level on each call.
 * recreateEntity is the one place that swaps entityUuid for a new id, so later lookups follow the
 * copy it spawns.
 */
package net.jalrerix.friendsforlife.petdatabase;

import java.util.List;
import java.util.UUID;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.Tags;
import net.jalrerix.friendsforlife.TrackableModeHelper;
import net.jalrerix.friendsforlife.accessors.ShoulderAccessor;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.PetDataUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetDownedUpdatePacket;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The stored record of one tracked pet. uuid is the pet's own id, which survives recreation;
 * entityUuid is the vanilla UUID of its current live entity.
 */
public class PetData {
    /**
     * The ids, not the names, are what save writes under "Mode" and what load reads back through
     * fromId, so GUARDIAN stays 0 and COMPANION stays 1 in stored data.
     */
    public enum FollowMode {
        GUARDIAN(0),
        COMPANION(1);

        public final int id;

        FollowMode(int id) {
            this.id = id;
        }

        public static FollowMode fromId(int id) {
            for (FollowMode mode : values()) {
                if (mode.id == id) {
                    return mode;
                }
            }
            // A stored or received id other than 0 or 1 ends here, so load fails for such a record
            // instead of picking a default.
            throw new IllegalArgumentException("Unknown follow mode id " + id);
        }
    }

    /**
     * What a client learns of one pet. position is display text, 0 and "" mean no home, and
     * followModes holds the allowed mode names joined by ",".
     */
    public record Entry(UUID uuid, String entityTypeId, CompoundTag nbt, String position, long homePosLong,
                        String homeDimStr, boolean isDowned, FollowMode followMode, String followModes) {
    }

    /**
     * Key of this record in PetTracker's map; it stays the same when recreateEntity gives the pet
     * a new entity.
     */
    public final UUID uuid;
    /**
     * Null until an entity is known; recreateEntity overwrites it with the copy's id, which is
     * what getEntity and PetTracker.getByEntityId match on.
     */
    public @Nullable UUID entityUuid;
    public final UUID ownerUuid;
    public final String entityTypeId;
    /**
     * Snapshot of the entity's NBT, replaced whole by updateEntityData and recreateEntity; toEntry
     * copies it before adding to it.
     */
    public CompoundTag entityData = new CompoundTag();
    /**
     * Last known block and level, set by recreateEntity and refreshed once a second by PetWatcher
     * while the entity is loaded.
     */
    public @Nullable BlockPos position;
    public @Nullable ResourceKey<Level> dimension;
    /**
     * Home counts only when both position and dimension are set; see getHomeBlock and save.
     */
    public @Nullable BlockPos homePosition;
    public @Nullable ResourceKey<Level> homeDimension;
    public FollowMode mode = FollowMode.COMPANION;
    public boolean isDowned;
    /**
     * Server ticks spent downed, counted by PetWatcher.
     */
    public int downedTicks;

    public PetData(UUID uuid, UUID ownerUuid, String entityTypeId) {
        this.uuid = uuid;
        this.ownerUuid = ownerUuid;
        this.entityTypeId = entityTypeId;
    }

    public EntityType<?> getEntityType() {
        return BuiltInRegistries.ENTITY_TYPE.get(new CompatResourceLocation(entityTypeId).unwrap());
    }

    /**
     * A pet whose type is in the pet_always_passive tag can only be a companion.
     */
    public List<FollowMode> getAllowedModes() {
        if (getEntityType().is(Tags.PET_ALWAYS_PASSIVE)) {
            return List.of(FollowMode.COMPANION);
        }
        return List.of(FollowMode.values());
    }

    /**
     * Marks the tracker dirty even when the mode was refused and nothing changed.
     */
    public FollowMode trySetMode(FollowMode newMode, MinecraftServer server) {
        FollowMode result = trySetMode(newMode, getEntity(server));
        PetTracker.get(server).setDirty();
        return result;
    }

    /**
     * Stores an allowed mode and applies it to the given live entity. Returns the mode in force.
     */
    public FollowMode trySetMode(FollowMode newMode, @Nullable Entity entity) {
        // A refused mode leaves both the record and the entity untouched, so asking for GUARDIAN
        // on a pet_always_passive type returns COMPANION. This overload does not mark the tracker
        // dirty.
        if (getAllowedModes().contains(newMode)) {
            mode = newMode;
            if (entity != null) {
                TrackableModeHelper.setTrackableMode(mode, entity);
            }
        }
        return mode;
    }

    /**
     * saver fills an empty tag, so keys missing from the new snapshot are dropped rather than
     * merged with the old one.
     */
    public void updateEntityData(MinecraftServer server, UnaryOperator<CompoundTag> saver) {
        entityData = saver.apply(new CompoundTag());
        PetTracker.get(server).setDirty();
        Net.CHANNEL.serverHandle(server).send(new PetDataUpdatePacket(toEntry()));
    }

    /**
     * downedTicks restarts at 0 even when the pet was already downed, so PetWatcher's countdown
     * begins again in full.
     */
    public void setDowned(MinecraftServer server) {
        isDowned = true;
        downedTicks = 0;
        PetTracker.get(server).setDirty();
        Net.CHANNEL.serverHandle(server).send(new PetDownedUpdatePacket(uuid, true));
    }

    @Nullable
    public HomeBlock.HomeBlockHandle getHomeBlock() {
        if (homePosition == null || homeDimension == null) {
            return null;
        }
        return new HomeBlock.HomeBlockHandle(homePosition, homeDimension);
    }

    /**
     * The live entity of this pet in any level, or null when it is not loaded.
     */
    @Nullable
    public Entity getEntity(MinecraftServer server) {
        if (entityUuid == null) {
            return null;
        }
        // Levels are tried in the order getAllLevels gives and the first hit wins.
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(entityUuid);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public LivingEntity recreateEntity(MinecraftServer server, ResourceKey<Level> dim, int x, int y, int z) {
        // Passes no current entity, so the old one is looked up through getEntity.
        return recreateEntity(server, dim, x, y, z, null);
    }

    /**
     * Replaces the pet's entity with a copy at the centre of x, y, z in dim. The old entity's data
     * is kept and the entity discarded; an old entity that is not loaded is discarded when it
     * loads.
     */
    @Nullable
    public LivingEntity recreateEntity(MinecraftServer server, ResourceKey<Level> dim, int x, int y, int z, @Nullable LivingEntity current) {
        PetTracker tracker = PetTracker.get(server);
        Entity old = current != null ? current : getEntity(server);
        if (old != null) {
            // Saving before discard makes the copy carry the entity's latest state rather than the
            // last stored snapshot.
            entityData = old.saveWithoutId(new CompoundTag());
            old.discard();
        } else if (entityUuid != null) {
            // Only the old vanilla id can be recorded here, and only when it is known; with
            // entityUuid null nothing is tracked.
            tracker.getRecreatedEntitySet().add(entityUuid);
        }
        // Runs before entityUuid is reassigned, so it clears the shoulder slot of the old entity.
        ServerPlayer owner = server.getPlayerList().getPlayer(ownerUuid);
        if (owner != null && entityUuid != null) {
            ((ShoulderAccessor) owner).friendsforlife_clearShoulder(entityUuid);
        }
        // Dirty is set before the level check, so a later null return still leaves the old entity
        // discarded and its data stored.
        tracker.setDirty();

        ServerLevel level = server.getLevel(dim);
        // Null when dim is not loaded or the type does not make a LivingEntity; entityUuid then
        // still names the discarded entity.
        if (level == null || !(getEntityType().create(level) instanceof LivingEntity entity)) {
            return null;
        }
        entity.load(entityData);
        // load restored the old UUID from entityData, and a fresh one keeps the copy apart from
        // the old entity, which may still load later.
        entity.setUUID(UUID.randomUUID());
        // Adding 0.5 centres the copy on the block: x 10, z -3 becomes 10.5, -2.5. The loaded
        // rotation is kept.
        entity.moveTo(x + 0.5, y, z + 0.5, entity.getYRot(), entity.getXRot());
        entityUuid = entity.getUUID();
        position = entity.blockPosition();
        dimension = dim;
        // Added only after the record points at it, so a lookup made while it joins the level
        // already finds this copy.
        level.addFreshEntity(entity);
        return entity;
    }

    public Entry toEntry() {
        // The copy keeps the added EntityType key out of the stored entityData.
        CompoundTag nbt = entityData.copy();
        nbt.putString("EntityType", entityTypeId);
        // A position of 9, 64, 9 becomes "9, 64, 9"; with no home, 0 and "" are sent. followModes
        // is "COMPANION" for a pet_always_passive type and otherwise "GUARDIAN,COMPANION", in enum
        // order.
        return new Entry(uuid, entityTypeId, nbt,
                position == null ? "" : position.toShortString(),
                homePosition == null ? 0 : homePosition.asLong(),
                homeDimension == null ? "" : homeDimension.location().toString(),
                isDowned, mode,
                getAllowedModes().stream().map(Enum::name).collect(Collectors.joining(",")));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Uuid", uuid);
        if (entityUuid != null) {
            tag.putUUID("EntityUuid", entityUuid);
        }
        tag.putUUID("Owner", ownerUuid);
        tag.putString("Type", entityTypeId);
        tag.put("Data", entityData);
        // A position whose dimension is null is not written, so load restores none.
        if (position != null && dimension != null) {
            tag.putLong("Pos", position.asLong());
            tag.putString("Dim", dimension.location().toString());
        }
        if (homePosition != null && homeDimension != null) {
            tag.putLong("HomePos", homePosition.asLong());
            tag.putString("HomeDim", homeDimension.location().toString());
        }
        tag.putInt("Mode", mode.id);
        tag.putBoolean("Downed", isDowned);
        tag.putInt("DownedTicks", downedTicks);
        return tag;
    }

    public static PetData load(CompoundTag tag) {
        PetData pd = new PetData(tag.getUUID("Uuid"), tag.getUUID("Owner"), tag.getString("Type"));
        // Without EntityUuid the field stays null and getEntity returns null until a recreate.
        if (tag.hasUUID("EntityUuid")) {
            pd.entityUuid = tag.getUUID("EntityUuid");
        }
        pd.entityData = tag.getCompound("Data");
        // Pos and Dim are written as a pair, so Dim is read only when Pos is there; HomePos and
        // HomeDim below follow the same rule.
        if (tag.contains("Pos")) {
            pd.position = BlockPos.of(tag.getLong("Pos"));
            pd.dimension = dimension(tag.getString("Dim"));
        }
        if (tag.contains("HomePos")) {
            pd.homePosition = BlockPos.of(tag.getLong("HomePos"));
            pd.homeDimension = dimension(tag.getString("HomeDim"));
        }
        // getInt gives 0 for a missing key, so a record with no "Mode" loads as GUARDIAN.
        pd.mode = FollowMode.fromId(tag.getInt("Mode"));
        pd.isDowned = tag.getBoolean("Downed");
        pd.downedTicks = tag.getInt("DownedTicks");
        return pd;
    }

    /**
     * Builds a level key from an id string such as the ones save writes under Dim and HomeDim.
     */
    public static ResourceKey<Level> dimension(String id) {
        return ResourceKey.create(Registries.DIMENSION, new CompatResourceLocation(id).unwrap());
    }
}
