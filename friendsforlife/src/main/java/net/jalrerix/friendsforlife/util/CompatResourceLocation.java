package net.jalrerix.friendsforlife.util;

import net.minecraft.resources.ResourceLocation;

/**
 * Immutable holder for one ResourceLocation; unwrap always returns the same instance.
 */
public final class CompatResourceLocation {
    private final ResourceLocation value;

    public CompatResourceLocation(final String id) {
        this.value = new ResourceLocation(id);
    }

    public CompatResourceLocation(final String namespace, final String path) {
        this.value = new ResourceLocation(namespace, path);
    }

    public ResourceLocation unwrap() {
        return value;
    }
}
