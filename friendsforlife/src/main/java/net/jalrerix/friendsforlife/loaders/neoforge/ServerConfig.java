/*
 * Declares a single config value, general.petRespawnTimer with a default of 60, and builds the
 * spec that NeoforgeEntrypoint registers.
 */
package net.jalrerix.friendsforlife.loaders.neoforge;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public static final ModConfigSpec.ConfigValue<Integer> RESPAWN_TIMER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("general");
        RESPAWN_TIMER = builder
                .comment("Respawn time for downed pets")
                .define("petRespawnTimer", 60);

        builder.pop();
        SPEC = builder.build();
    }
    /**
     * SPEC is declared after the static block but assigned inside it; Java allows this assignment,
     * and the field is set once class initialization completes.
     */
    public static final ModConfigSpec SPEC;
    private ServerConfig() {
    }
}
