package net.jalrerix.friendsforlife.util;

/**
 * Loader-neutral view of the mod's config. Each loader hands in a backing that reads its own
 * config file.
 */
public class CompatConfig {
    public interface Impl {
        int petRespawnTimer();
    }

    private static Impl backing;

    public static void setBacking(Impl impl) {
        backing = impl;
    }

    /**
     * Seconds a downed pet stays down, read through the backing on every call.
     */
    public static int petRespawnTimer() {
        return backing.petRespawnTimer();
    }
}
