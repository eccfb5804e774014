/*
 * Client-side view of one pet record, built from a PetData.Entry by fromEntry and read by UI code.
 * It keeps the pet's saved NBT, from which it builds a renderable entity and derives the owner
 * UUID and a display name. It also holds the home location, the downed flag, and the current and
 * available follow modes.
 */
package net.jalrerix.friendsforlife.client.petdatabase;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.util.CompatComponent;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ClientPetData {
    public final UUID uuid;
    public String position;
    public CompoundTag entityData;
    public final EntityType<?> type;

    @Nullable public BlockPos homePosition;
    @Nullable public ResourceLocation homeDimension;
    public PetData.FollowMode mode;
    public List<PetData.FollowMode> modes;

    public boolean isDowned;

    public ClientPetData(UUID uuid, String entityType, CompoundTag entityData, String position,
                         @Nullable BlockPos homePosition, @Nullable ResourceLocation homeDimension, boolean isDowned, PetData.FollowMode mode, List<PetData.FollowMode> modes) {
        this.uuid = uuid;
        this.entityData = entityData;
        this.position = position;
        this.homePosition = homePosition;
        this.homeDimension = homeDimension;
        this.isDowned = isDowned;
        this.mode = mode;
        this.modes = modes;
        // The entity type is resolved once, from its string id, through the built-in registry.
        this.type = BuiltInRegistries.ENTITY_TYPE.get(new CompatResourceLocation(entityType).unwrap());
    }

    public static ClientPetData fromEntry(PetData.Entry entry) {
        BlockPos homePosition = null;
        long homePosLong = entry.homePosLong();
        // A packed position of 0 is taken to mean no home, leaving homePosition null.
        if (homePosLong != 0) {
            homePosition = BlockPos.of(homePosLong);
        }
        ResourceLocation homeDimension = null;
        String homeDimStr = entry.homeDimStr();
        // An empty dimension string likewise leaves homeDimension null.
        if (!homeDimStr.isEmpty()) {
            homeDimension = new CompatResourceLocation(homeDimStr).unwrap();
        }
        // Modes arrive as one comma-joined string, so "A,B" becomes two enum values; valueOf
        // throws IllegalArgumentException for any unknown name, including the single empty piece
        // an empty string splits into.
        List<PetData.FollowMode> followModes = Arrays.stream(entry.followModes().split(",")).map(PetData.FollowMode::valueOf).toList();

        return new ClientPetData(entry.uuid(), entry.entityTypeId(), entry.nbt(), entry.position(), homePosition, homeDimension, entry.isDowned(), entry.followMode(), followModes);
    }

    public LivingEntity getRenderingEntity(Level world) {
        // create may return null, which is passed straight back to the caller; the cast assumes
        // the type produces a living entity.
        LivingEntity entity = (LivingEntity) type.create(world);
        if (entity != null) {
            entity.load(entityData); // Apply the saved NBT data
        }

        return entity;
    }

    @Nullable
    public UUID getOwnerUuid() {
        if (entityData.contains("Owner")) {
            return entityData.getUUID("Owner");
        }

        // With no Owner tag, an all-zero UUID is returned instead of null.
        return new UUID(0, 0);
    }

    public String getName() {
        Objects.requireNonNull(entityData);
        if (entityData.contains("CustomName")) {
            // CustomName is stored as JSON text; parsing uses the current level's registries, or
            // an empty lookup when no level is loaded.
            HolderLookup.Provider provider = Minecraft.getInstance().level != null ? Minecraft.getInstance().level.registryAccess() : HolderLookup.Provider.create(Stream.empty());
            return Objects.requireNonNull(CompatComponent.fromJson(entityData.getString("CustomName"), provider)).getString();
        } else if (entityData.contains("EntityType")) {
            // Without a custom name, the stored type id is looked up and its translated
            // description is returned.
            String typeKey = entityData.getString("EntityType");
            ResourceLocation id = new CompatResourceLocation(typeKey).unwrap();
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            return I18n.get(type.getDescriptionId());
        } else {
            return "Unknown Pet";
        }
    }
}
