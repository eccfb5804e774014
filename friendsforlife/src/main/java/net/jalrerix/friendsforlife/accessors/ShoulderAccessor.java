/*
 * Declares one hook taking the UUID of the pet to clear from a shoulder.
 */
package net.jalrerix.friendsforlife.accessors;

import java.util.UUID;

public interface ShoulderAccessor {
    void friendsforlife_clearShoulder(UUID petUuidToClear);
}
