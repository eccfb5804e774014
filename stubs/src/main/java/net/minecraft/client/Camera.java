// Stand-in for Minecraft's Camera: placed at an entity's eyes by the host.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public void setup(Entity entity) {
        this.position = entity.getEyePosition();
    }

    public Vec3 getPosition() {
        return position;
    }
}
