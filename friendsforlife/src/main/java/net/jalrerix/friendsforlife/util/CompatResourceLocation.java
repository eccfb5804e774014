package net.jalrerix.friendsforlife.util;

import net.minecraft.resources.ResourceLocation;

/**
 * Immutable holder for one ResourceLocation; unwrap always returns the same instance.
 */
public final class CompatResourceLocation {
    private final ResourceLocation value;

    public CompatResourceLocation(final String path1To2) {
        this.value = new ResourceLocation(path1To2);
    }

    public CompatResourceLocation(final String path1To2, final String path2To2) {
        this.value = new ResourceLocation(path1To2, path2To2);
    }

    public ResourceLocation unwrap() {
        return value;
    }
}
