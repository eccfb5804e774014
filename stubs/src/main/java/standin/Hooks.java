// Stand-in host glue: where the loader stand-ins hear that entities joined or left a server level.
package standin;

import java.util.function.BiConsumer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class Hooks {
    /** Called after an entity was added to a server level (spawned, loaded back, or a player placed in it). */
    public static BiConsumer<Entity, ServerLevel> entityLoad = (entity, level) -> {
    };

    /** Called after an entity left a server level for any reason (discarded, killed, unloaded, player left). */
    public static BiConsumer<Entity, ServerLevel> entityUnload = (entity, level) -> {
    };
}
