package net.jalrerix.friendsforlife.util;

import net.minecraft.class_2960;

/**
 * Immutable holder for one class_2960; unwrap always returns the same instance.
 */
public final class CompatResourceLocation {
    private final class_2960 value;

    public CompatResourceLocation(final String path1To2) {
        this.value = new class_2960(path1To2);
    }

    public CompatResourceLocation(final String path1To2, final String path2To2) {
        this.value = new class_2960(path1To2, path2To2);
    }

    public class_2960 unwrap() {
        return value;
    }
}
