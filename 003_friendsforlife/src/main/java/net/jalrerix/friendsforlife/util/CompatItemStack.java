package net.jalrerix.friendsforlife.util;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Provides ItemStack methods with null checks.
 */
public class CompatItemStack {

    @Nullable
    public static class_2487 getTag(class_1799 itemStack, class_7225.class_7874 registries) {
        // Returns null unless method_7985 reports a tag, so the tag is read only when it is
        // present.
        return itemStack.method_7985() ? itemStack.method_7969() : null;
    }

    @Nullable
    public static class_2487 getTag(class_1799 itemStack) {
        return itemStack.method_7985() ? itemStack.method_7969() : null;
    }

    /**
     * Changes the passed stack in place and returns that same instance, which allows chained
     * calls.
     */
    public static class_1799 setTag(class_1799 itemStack, class_2487 nbt) {
        itemStack.method_7980(nbt);
        return itemStack;
    }

    public static boolean hasTag(class_1799 itemStack) {
        return itemStack.method_7985();
    }

    public static class_2487 getOrCreateTag(class_1799 itemStack) {
        return itemStack.method_7948();
    }

    /**
     * Fills the given compound through method_7953 and returns its result.
     */
    public static class_2487 save(class_1799 itemStack, class_2487 nbtTagCompound, class_1937 ctx) {
        return itemStack.method_7953(nbtTagCompound);
    }

    public static class_1799 of(class_2487 tag) {
        return class_1799.method_7915(tag);
    }


}
