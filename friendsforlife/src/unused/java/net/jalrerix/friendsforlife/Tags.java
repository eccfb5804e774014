/*
 * Declares one tag key over the registry named by class_7924.field_41266, with the id
 * pet_always_passive in the mod namespace.
 */
package net.jalrerix.friendsforlife;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.class_1299;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class Tags {

    public static final class_6862<class_1299<?>> PET_ALWAYS_PASSIVE = class_6862.method_40092(class_7924.field_41266,
            new CompatResourceLocation(Init.MOD_ID, "pet_always_passive").unwrap()
    );
}
