/*
 * Builds the mod's two ocarina sound events and hands each one, with its id, to a registrar
 * callback. The public fields stay null until registerAll has run.
 */
package net.jalrerix.friendsforlife;

import java.util.Objects;
import java.util.function.BiConsumer;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class Sounds {

    public static SoundEvent OCARINA;
    public static SoundEvent OCARINA_TWO;

    private static SoundEvent createSound(String id) {
        // Fails fast with the sound id in the message if unwrap gives back null.
        ResourceLocation identifier = new CompatResourceLocation("friendsforlife", id).unwrap();
        return SoundEvent.createVariableRangeEvent(
                Objects.requireNonNull(identifier, "Sound ResourceLocation cannot be null: " + id)
        );
    }

    public static void registerAll(BiConsumer<ResourceLocation, SoundEvent> registrar) {
        OCARINA = createSound("ocarina");
        OCARINA_TWO = createSound("ocarinatwo");

        // The ids used here must match the ones passed to createSound above, so each event is
        // registered under its own name.
        registrar.accept(id("ocarina"), OCARINA);
        registrar.accept(id("ocarinatwo"), OCARINA_TWO);
    }

    private static ResourceLocation id(String name) {
        return new CompatResourceLocation("friendsforlife", name).unwrap();
    }
}
