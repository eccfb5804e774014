// Stand-in for Minecraft's RandomStrollGoal: now and then walk to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX, wantedY, wantedZ;
    protected final double speedModifier;
    protected int interval;
    protected boolean forceTrigger;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // No rider or idle check comes before the roll; Minecraft skips strolling while the mob
        // has a controlling passenger or has been idle 100 ticks.
        if (!forceTrigger && mob.getRandom().nextInt(Math.max(1, adjustedTickDelay(interval))) != 0) return false;
        Vec3 target = getPosition();
        if (target == null) return false;
        wantedX = target.x;
        wantedY = target.y;
        wantedZ = target.z;
        forceTrigger = false;
        return true;
    }

    /** A random standing spot up to 10 blocks away horizontally (7 up or down), or null when none was found. */
    protected @Nullable Vec3 getPosition() {
        BlockPos origin = mob.blockPosition();
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = mob.getRandom().nextInt(21) - 10, dz = mob.getRandom().nextInt(21) - 10;
            BlockPos spot = mob.level().findStandingPos(origin.offset(dx, 0, dz), 7);
            if (spot != null && mob.getWalkTargetValue(spot) > 0) return Vec3.atBottomCenterOf(spot);
        }
        return null;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
