// Stand-in for Minecraft's BuiltInRegistries: the game's registries, with the vanilla entries the host needs.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;

public final class BuiltInRegistries {
    /** The registry of registries, for loaders that walk all of them (NeoForge's RegisterEvent). */
    public static final Registry<Registry<?>> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "root")));

    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));
    public static final Registry<SoundEvent> SOUND_EVENT = add(new Registry<>(Registries.SOUND_EVENT));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new Registry<>(Registries.CREATIVE_MODE_TAB));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new Registry<>(Registries.DATA_COMPONENT_TYPE));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(new Registry<>(Registries.PARTICLE_TYPE));

    static {
        bootstrap();
    }

    private static <T> Registry<T> add(Registry<T> registry) {
        Registry.register(REGISTRY, registry.key().location(), registry);
        return registry;
    }

    /** Fills the vanilla entries (items, sounds, entity types, particles, tabs) by loading their holder classes. */
    public static void bootstrap() {
        Items.bootstrap();
        SoundEvents.bootstrap();
        EntityType.bootstrap();
        ParticleTypes.bootstrap();
        CreativeModeTabs.bootstrap();
    }
}
