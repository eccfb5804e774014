/*
 * Holds a client-side copy of one pet's record. fromEntry unpacks a PetData.Entry into nullable
 * home fields and a parsed list of follow modes. The constructor resolves the entity type from its
 * id string. The getters read the stored entityData to rebuild a display entity, the owner UUID
 * and a name.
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
import net.minecraft.class_1074;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side view of a pet's data, built from a PetData entry.
 */
public class ClientPetData {
    public final UUID uuid;
    public String position;
    public class_2487 entityData;
    /**
     * Resolved once in the constructor by looking up the entityType id in class_7923.field_41177,
     * so later edits to entityData do not change it.
     */
    public final class_1299<?> type;
    @Nullable
    public class_2338 homePosition; //Their assigned home block, pos and dimension.
    /**
     * Null when the entry's dimension string is empty. It is set independently of homePosition,
     * which is null when the packed home position is 0.
     */
    @Nullable
    public class_2960 homeDimension;
    public PetData.FollowMode mode;
    public List<PetData.FollowMode> modes;
    public boolean isDowned;

    public ClientPetData(UUID uuid, String entityType, class_2487 entityData, String position, @Nullable class_2338 homePosition, @Nullable class_2960 homeDimension, boolean isDowned, PetData.FollowMode mode, List<PetData.FollowMode> modes) {
        this.uuid = uuid;
        this.entityData = entityData;
        this.position = position;
        this.homePosition = homePosition;
        this.homeDimension = homeDimension;
        this.isDowned = isDowned;
        this.mode = mode;
        this.modes = modes;

        this.type = class_7923.field_41177.method_10223(new CompatResourceLocation(entityType).unwrap());
    }

    public static ClientPetData fromEntry(PetData.Entry entry) {
        UUID uuid = entry.uuid();
        String entityTypeId = entry.entityTypeId();
        class_2487 nbt = entry.nbt();
        String position = entry.position();

        class_2338 homePosition = null;
        long posLong = entry.homePosLong();
        // A packed value of 0 is read as no home, so homePosition stays null.
        if (posLong != 0) {
            homePosition = class_2338.method_10092(posLong);
        }

        class_2960 homeDimension = null;
        String dimString = entry.homeDimStr();
        if (!dimString.isEmpty()) {
            homeDimension = new CompatResourceLocation(dimString).unwrap();
        }

        boolean isDowned = entry.isDowned();
        PetData.FollowMode mode = entry.followMode();
        // Splits on commas and maps each piece with FollowMode.valueOf. An unknown name makes
        // valueOf throw IllegalArgumentException, and so does an empty string, because it splits
        // into one empty piece. Two names give a two-element list in the same order, and
        // Stream.toList makes that list unmodifiable.
        List<PetData.FollowMode> followModes = Arrays.stream(entry.followModes().split(",")).map(PetData.FollowMode::valueOf).toList();

        return new ClientPetData(uuid, entityTypeId, nbt, position, homePosition, homeDimension, isDowned, mode, followModes);
    }

    public class_1309 getRenderingEntity(class_1937 world) {
        // Returns null when the type cannot create an entity; otherwise the stored entityData is
        // loaded into the new instance before it is returned.
        class_1309 entity = (class_1309) this.type.method_5883(world);
        if (entity != null) {
            entity.method_5651(this.entityData);
        }

        return entity;
    }

    @Nullable
    public UUID getOwnerUuid() {
        // Falls back to new UUID(0, 0) when there is no Owner entry.
        if (this.entityData.method_10545("Owner")) {
            return this.entityData.method_25926("Owner");
        }
        return new UUID(0, 0);
    }

    public String getName() {
        Objects.requireNonNull(this.entityData);
        // Name priority is CustomName first, then the EntityType entry translated through that
        // type's key, then the literal fallback.
        if (this.entityData.method_10545("CustomName")) {
            // Uses the registry lookup of the current client world when that is set, and otherwise
            // one built from an empty stream; either is passed to CompatComponent.fromJson.
            class_7225.class_7874 registryManager = class_310.method_1551().field_1687 != null ?
                    class_310.method_1551().field_1687.method_30349() :
                    class_7225.class_7874.method_46761(Stream.empty());
            // requireNonNull throws NullPointerException if fromJson yields null, instead of
            // returning a blank name.
            return Objects.requireNonNull(CompatComponent.fromJson(this.entityData.method_10558("CustomName"), registryManager)).getString();
        } else if (this.entityData.method_10545("EntityType")) {
            String s = this.entityData.method_10558("EntityType");
            class_2960 id = new CompatResourceLocation(s).unwrap();
            class_1299<?> type = class_7923.field_41177.method_10223(id);
            return class_1074.method_4662(type.method_5882());
        } else {
            return "Unknown Pet";
        }
    }

}
