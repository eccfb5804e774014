// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod and the host play.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only ten of Minecraft's sound events exist here, and each is registered in the built-in sound
 * registry when the class loads.
 */
public final class SoundEvents {
    public static final SoundEvent BOOK_PAGE_TURN = register("item.book.page_turn");
    public static final SoundEvent GENERIC_DEATH = register("entity.generic.death");
    public static final SoundEvent WOLF_DEATH = register("entity.wolf.death");
    public static final SoundEvent CAT_DEATH = register("entity.cat.death");
    public static final SoundEvent PARROT_DEATH = register("entity.parrot.death");
    public static final SoundEvent HORSE_DEATH = register("entity.horse.death");
    public static final SoundEvent HORSE_SADDLE = register("entity.horse.saddle");
    public static final SoundEvent HORSE_ARMOR = register("entity.horse.armor");
    public static final SoundEvent DONKEY_DEATH = register("entity.donkey.death");
    public static final SoundEvent DONKEY_CHEST = register("entity.donkey.chest");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /** Loading this class registers the sounds above. */
    public static void bootstrap() {
    }
}
