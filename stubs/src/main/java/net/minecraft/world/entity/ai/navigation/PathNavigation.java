// Stand-in for Minecraft's PathNavigation: walks a mob straight toward a target, a step each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    protected final Mob mob;
    private @Nullable Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always true; Minecraft computes a path and returns false when none is found.
        return true;
    }

    public void stop() {
        target = null;
    }

    public boolean isDone() {
        return target == null;
    }

    public @Nullable BlockPos getTargetPos() {
        return target == null ? null : BlockPos.containing(target);
    }

    public void tick() {
        if (target == null) return;
        Vec3 pos = mob.position();
        Vec3 toTarget = target.subtract(pos);
        double step = mob.getSpeed() * speedModifier;
        if (toTarget.length() <= step) {
            mob.setPos(target);
            target = null;
        } else {
            mob.setPos(pos.add(toTarget.normalize().scale(step)));
            mob.setYRot((float) Math.toDegrees(Math.atan2(-toTarget.x, toTarget.z)));
        }
    }
}
