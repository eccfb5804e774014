/*
 * Builds the mod's two sound values from ids in the mod namespace and passes each one, with its
 * id, to a registrar supplied by the caller. The static fields stay null until registerAll runs.
 */
package net.jalrerix.friendsforlife;

import java.util.Objects;
import java.util.function.BiConsumer;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import org.jetbrains.annotations.NotNull;

public class Sounds {
    private static @NotNull class_3414 createSound(String sound) {
        class_2960 identifier = new CompatResourceLocation(Init.MOD_ID, sound).unwrap();
        return class_3414.method_47908(Objects.requireNonNull(identifier, "Sound ResourceLocation cannot be null: " + sound));
    }

    public static class_3414 OCARINA;
    public static class_3414 OCARINA_TWO;

    public static void registerAll(BiConsumer<class_2960, class_3414> registrar) {
        OCARINA = createSound("ocarina");
        OCARINA_TWO = createSound("ocarinatwo");

        // Each id is built a second time by id(), from the same namespace and name that
        // createSound used.
        registrar.accept(id("ocarina"), OCARINA);
        registrar.accept(id("ocarinatwo"), OCARINA_TWO);
    }

    private static class_2960 id(String sound) {
        return new CompatResourceLocation(Init.MOD_ID, sound).unwrap();
    }
}
