/*
 * Holds the mod id string and a shared SLF4J logger named after it.
 */
package net.jalrerix.friendsforlife;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Init {
    public static final String MOD_ID = "friendsforlife";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
