/*
 * Exposes Entity.getServer through the EntityAccessor interface, so other mixins can reach the
 * server from any entity. The result is null where no server exists, such as on the client.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Entity.class)
public abstract class EntityMixin implements EntityAccessor {

    @Shadow
    public abstract @Nullable MinecraftServer getServer();

    @Override
    public MinecraftServer friendsforlife_getServer() {
        return getServer();
    }
}
