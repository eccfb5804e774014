package net.jalrerix.friendsforlife.util;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.HolderLookup;

import org.jetbrains.annotations.Nullable;

/**
 * Provides ItemStack methods with null checks.
 */
public class CompatItemStack {

    @Nullable
    public static CompoundTag getTag(ItemStack itemStack, HolderLookup.Provider registries) {
        // Returns null unless hasTag reports a tag, so the tag is read only when it is
        // present.
        return itemStack.hasTag() ? itemStack.getTag() : null;
    }

    @Nullable
    public static CompoundTag getTag(ItemStack itemStack) {
        return itemStack.hasTag() ? itemStack.getTag() : null;
    }

    /**
     * Changes the passed stack in place and returns that same instance, which allows chained
     * calls.
     */
    public static ItemStack setTag(ItemStack itemStack, CompoundTag nbt) {
        itemStack.setTag(nbt);
        return itemStack;
    }

    public static boolean hasTag(ItemStack itemStack) {
        return itemStack.hasTag();
    }

    public static CompoundTag getOrCreateTag(ItemStack itemStack) {
        return itemStack.getOrCreateTag();
    }

    /**
     * Fills the given compound through save and returns its result.
     */
    public static CompoundTag save(ItemStack itemStack, CompoundTag nbtTagCompound, Level level) {
        return itemStack.save(nbtTagCompound);
    }

    public static ItemStack of(CompoundTag tag) {
        return ItemStack.of(tag);
    }

}
