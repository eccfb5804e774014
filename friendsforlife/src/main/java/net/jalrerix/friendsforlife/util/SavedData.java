package net.jalrerix.friendsforlife.util;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

/**
 * Proxy of {@link net.minecraft.world.level.saveddata.SavedData}.
 */
public abstract class SavedData extends net.minecraft.world.level.saveddata.SavedData {

    protected SavedData() {
    }

    @Override
    public @NotNull CompoundTag save(CompoundTag compoundTag) {
        this.write(compoundTag);
        return compoundTag;
    }

    protected abstract void write(CompoundTag compoundTag);

    public static <T extends SavedData> T get(MinecraftServer server, String id, Function<CompoundTag, T> readFunction, Supplier<T> supplyFunction)
    {
        Objects.requireNonNull(server, "server cannot be null");
        // Storage always comes from the level for Level.OVERWORLD. If that level is absent,
        // this fails at once with NullPointerException.
        DimensionDataStorage manager = Objects.requireNonNull(server.getLevel(Level.OVERWORLD)).getDataStorage();
        // readFunction and supplyFunction are passed to computeIfAbsent under id.
        return manager.computeIfAbsent(readFunction, supplyFunction, id);
    }
}
