/*
 * Declares the mod's three persistent item data components: the home position as a packed long,
 * and the home dimension and ocarina UUID as strings. registerAll builds each type, hands it to
 * the supplied registrar under the friendsforlife namespace and stores it in a static field, so
 * the fields stay null until it runs.
 */
package net.jalrerix.friendsforlife.components;

import com.mojang.serialization.Codec;

import java.util.function.BiConsumer;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

public class Components {
    public static DataComponentType<Long> HOME_POS;
    public static DataComponentType<String> HOME_DIM;
    public static DataComponentType<String> OCARINA_UUID;

    public static void registerAll(BiConsumer<ResourceLocation, DataComponentType<?>> registrar) {
        // Marking a component persistent with a codec makes its value save with the item stack.
        HOME_POS = register(registrar, "home_pos", DataComponentType.<Long>builder().persistent(Codec.LONG).build());
        HOME_DIM = register(registrar, "home_dim", DataComponentType.<String>builder().persistent(Codec.STRING).build());
        OCARINA_UUID = register(registrar, "ocarina_uuid", DataComponentType.<String>builder().persistent(Codec.STRING).build());
    }

    private static <T> DataComponentType<T> register(
            BiConsumer<ResourceLocation, DataComponentType<?>> registrar,
            String name,
            DataComponentType<T> type
    ) {
        registrar.accept(id(name), type);
        return type;
    }

    private static ResourceLocation id(String name) {
        return new CompatResourceLocation("friendsforlife", name).unwrap();
    }
}
