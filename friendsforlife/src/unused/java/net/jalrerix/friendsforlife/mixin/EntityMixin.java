/*
 * Exposes an entity's server through EntityAccessor so other mixins can reach it; the value comes
 * from the shadowed method_5682 and may be null.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.minecraft.class_1297;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1297.class)
public abstract class EntityMixin implements EntityAccessor {
    @Shadow @Nullable public abstract MinecraftServer method_5682();

    @Override
    public MinecraftServer friendsforlife_getServer() {
        class_1297 self = (class_1297) (Object) this;
        return self.method_5682();
    }
}
