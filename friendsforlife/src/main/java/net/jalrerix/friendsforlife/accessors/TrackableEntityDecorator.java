/*
 * Declares getter and setter pairs for state carried on a tracked entity: its follow mode, a
 * downed flag and a UUID. Every method shares the friendsforlife_ prefix.
 */
package net.jalrerix.friendsforlife.accessors;

import java.util.UUID;

import net.jalrerix.friendsforlife.petdatabase.PetData;

public interface TrackableEntityDecorator {
    PetData.FollowMode friendsforlife_getMode();
    void friendsforlife_setMode(PetData.FollowMode mode);
    boolean friendsforlife_getDowned();
    void friendsforlife_setDowned(boolean downed);
    UUID friendsforlife_getUuid();
    void friendsforlife_setUuid(UUID uuid);
}
