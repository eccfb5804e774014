package net.jalrerix.friendsforlife.util;

import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Provides Component methods with null checks.
 */
public class CompatComponent {
    @Nullable
    public static class_5250 fromJson(String json, @Nullable class_7225.class_7874 registries) {
        // Only a null json is checked here; any other string goes straight to the parser
        // unchanged.
        return json == null ? null : class_2561.class_2562.method_10877(json);
    }

    public static String toJson(class_2561 component, @Nullable class_7225.class_7874 registries) {
        return class_2561.class_2562.method_10867(component);
    }

    @Nullable
    public static class_5250 fromJson(String json) {
        // Same as passing null registries.
        return fromJson(json, null);
    }

    public static String toJson(class_2561 component) {
        return toJson(component, null);
    }
}
