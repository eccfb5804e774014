package net.jalrerix.friendsforlife.util;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

/**
 * Proxy of {@link class_18}.
 */
public abstract class SavedData extends class_18 {

    protected SavedData() {
    }

    @Override
    public @NotNull class_2487 method_75(class_2487 compoundTag) {
        this.write(compoundTag);
        return compoundTag;
    }

    protected abstract void write(class_2487 compoundTag);

    public static <T extends SavedData> T get(MinecraftServer server, String id, Function<class_2487, T> readFunction, Supplier<T> supplyFunction)
    {
        Objects.requireNonNull(server, "server cannot be null");
        // Storage always comes from the level for class_1937.field_25179. If that level is absent,
        // this fails at once with NullPointerException.
        class_26 manager = ((class_3218) Objects.requireNonNull(server.method_3847(class_1937.field_25179))).method_17983();
        // readFunction and supplyFunction are passed to method_17924 under id.
        return manager.method_17924(readFunction::apply, supplyFunction, id);
    }
}
