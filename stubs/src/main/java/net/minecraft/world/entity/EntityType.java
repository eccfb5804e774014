// Stand-in for Minecraft's EntityType: a registered kind of entity that can create instances and belongs to tags.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.animal.horse.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    private static final Map<TagKey<EntityType<?>>, Set<ResourceLocation>> TAG_CACHE = new HashMap<>();

    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.85f);
    public static final EntityType<Cat> CAT = register("cat", Cat::new, 0.7f);
    public static final EntityType<Parrot> PARROT = register("parrot", Parrot::new, 0.9f);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 1.6f);
    public static final EntityType<Donkey> DONKEY = register("donkey", Donkey::new, 1.5f);
    public static final EntityType<Player> PLAYER = register("player", null, 1.8f);

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final @Nullable EntityFactory<T> factory;
    /**
     * Only a height is kept; Minecraft's EntityType holds full dimensions, width as well as
     * height.
     */
    private final float height;
    private @Nullable String descriptionId;

    public EntityType(@Nullable EntityFactory<T> factory, float height) {
        this.factory = factory;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, float h) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation("minecraft", name), new EntityType<>(factory, h));
    }

    /** Loading this class registers the kinds above. */
    public static void bootstrap() {
    }

    public static @Nullable ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public static Optional<EntityType<?>> byString(String id) {
        // An id that is not a valid resource location throws here, whereas Minecraft's byString
        // parses it leniently and gives an empty result.
        return BuiltInRegistries.ENTITY_TYPE.getOptional(new ResourceLocation(id));
    }

    /** A new entity of this kind in the level (not yet added to it); null for kinds that cannot be summoned. */
    public @Nullable T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public static Optional<Entity> create(CompoundTag tag, Level level) {
        return byString(tag.getString("id")).map(type -> type.create(level)).map(e -> {
            e.load(tag);
            return e;
        });
    }

    public boolean canSerialize() {
        return factory != null;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = getKey(this);
            descriptionId = id == null ? "entity.unregistered_sadface" : id.toLanguageKey("entity");
        }
        return descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    /** Whether the tag (read from data/<ns>/tags/entity_type/<path>.json) lists this kind. */
    public boolean is(TagKey<EntityType<?>> tag) {
        Set<ResourceLocation> members;
        synchronized (TAG_CACHE) {
            // Each tag's member list is read once and cached for the life of the process, unlike
            // Minecraft, where tags are rebound when data packs reload.
            members = TAG_CACHE.computeIfAbsent(tag, TagKey::values);
        }
        return members.contains(getKey(this));
    }

    @Override
    public String toString() {
        return String.valueOf(getKey(this));
    }
}
