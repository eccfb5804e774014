/*
 * Applies a follow mode to an entity. It stores the mode when the entity also implements
 * TrackableEntityDecorator, then calls method_5684 with false for GUARDIAN and with true for
 * COMPANION.
 */
package net.jalrerix.friendsforlife;

import net.jalrerix.friendsforlife.accessors.MobEntityAccessor;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.class_1297;

public class TrackableModeHelper {

    public static void setTrackableMode(PetData.FollowMode mode, class_1297 entity) {
        // A null entity, or one whose world has field_9236 set to true, is left unchanged.
        if (entity == null || entity.method_37908().field_9236) {
            return;
        }


        MobEntityAccessor accessor = (MobEntityAccessor) entity;
        if (accessor instanceof TrackableEntityDecorator ted) {
            ted.friendsforlife_setMode(mode);
        }

        switch (mode) {
            case GUARDIAN -> {
                entity.method_5684(false);
            }
            case COMPANION -> {
                entity.method_5684(true);
            }
        }
    }
}
