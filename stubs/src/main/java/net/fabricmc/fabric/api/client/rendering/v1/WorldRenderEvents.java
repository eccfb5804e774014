// Stand-in for Fabric API's WorldRenderEvents: the pass after the entities are drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES =
            new Event<>(listeners -> context -> listeners.forEach(l -> l.afterEntities(context)));

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
