// Stand-in for Minecraft's NbtUtils: block positions and UUIDs as NBT.
package net.minecraft.nbt;

import java.util.UUID;
import net.minecraft.core.BlockPos;

public final class NbtUtils {
    public static CompoundTag writeBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    public static BlockPos readBlockPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    public static IntArrayTag createUUID(UUID uuid) {
        CompoundTag holder = new CompoundTag();
        holder.putUUID("u", uuid);
        return (IntArrayTag) holder.get("u");
    }

    public static UUID loadUUID(Tag tag) {
        CompoundTag holder = new CompoundTag();
        holder.put("u", tag);
        return holder.getUUID("u");
    }

    private NbtUtils() {
    }
}
