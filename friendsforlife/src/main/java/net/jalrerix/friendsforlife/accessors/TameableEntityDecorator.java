/*
 * Adds a force-wander flag, with getter and setter, to the trackable pet state.
 */
package net.jalrerix.friendsforlife.accessors;

public interface TameableEntityDecorator extends TrackableEntityDecorator {
    boolean friendsforlife_isForceWander();
    void friendsforlife_setForceWander(boolean forceWander);
}
