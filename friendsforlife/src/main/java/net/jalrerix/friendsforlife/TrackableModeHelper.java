/*
 * Sets a pet's follow mode on the server only. It stores the mode on entities that implement the
 * decorator, then makes companions invulnerable and guardians vulnerable again.
 */
package net.jalrerix.friendsforlife;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.world.entity.Entity;

public class TrackableModeHelper {
    public static void setTrackableMode(PetData.FollowMode mode, Entity entity) {
        // Client-side copies are skipped, so mode and invulnerability change only on the server.
        if (entity == null || entity.level().isClientSide) return;

        if (entity instanceof TrackableEntityDecorator ted) {
            ted.friendsforlife_setMode(mode);
        }

        switch(mode) {
            case GUARDIAN:
                entity.setInvulnerable(false);
                break;
            case COMPANION:
                entity.setInvulnerable(true); // Make them immune to damage
                break;
            // Any other mode leaves the entity's invulnerability as it was.
            default:
        }
    }
}
