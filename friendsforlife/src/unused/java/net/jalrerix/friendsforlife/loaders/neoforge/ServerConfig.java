/*
 * Builds the config spec once, in the static initializer, defining petRespawnTimer in the
 * "general" section with a default of 60.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public static final ModConfigSpec.ConfigValue<Integer> RESPAWN_TIMER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("general");
        RESPAWN_TIMER = builder.comment("Respawn time for downed pets").define("petRespawnTimer", 60);
        builder.pop();

        SPEC = builder.build();
    }

    private ServerConfig() {}

    /**
     * Assigned exactly once, in the static block above.
     */
    public static final ModConfigSpec SPEC;
}
