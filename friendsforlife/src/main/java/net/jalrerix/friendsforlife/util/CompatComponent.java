/*
 * Converts chat components to and from JSON through Component.Serializer. The overloads that take
 * registries ignore the provider, and the one-argument forms pass null to them.
 */
package net.jalrerix.friendsforlife.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.core.HolderLookup;

import org.jetbrains.annotations.Nullable;

/**
 * Provides Component methods with null checks.
 */
public class CompatComponent {
    @Nullable
    public static MutableComponent fromJson(String json, @Nullable HolderLookup.Provider registries) {
        // A null json returns null without calling the serializer. Any other string, including
        // malformed JSON, goes straight to fromJson.
        return json == null ? null : Component.Serializer.fromJson(json);
    }

    public static String toJson(Component component, @Nullable HolderLookup.Provider registries) {
        // There is no null check on component here.
        return Component.Serializer.toJson(component);
    }

    @Nullable
    public static MutableComponent fromJson(String json) {
        return fromJson(json, null);
    }

    public static String toJson(Component component) {
        return toJson(component, null);
    }
}
