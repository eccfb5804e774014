/*
 * Declares one entity-type tag key, pet_always_passive, in the friendsforlife namespace. It is
 * built when the class loads.
 */
package net.jalrerix.friendsforlife;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class Tags {
    public static final TagKey<EntityType<?>> PET_ALWAYS_PASSIVE = TagKey.create(Registries.ENTITY_TYPE,
            new CompatResourceLocation("friendsforlife", "pet_always_passive").unwrap()
    );
}
