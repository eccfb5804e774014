// Stand-in for blaze3d's PoseStack: a stack of translations (no rotation or scale).
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[3]);
    }

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("popPose without pushPose");
        poses.pop();
    }

    /**
     * Only sums offsets here; Minecraft's translate multiplies the pose matrix, so earlier
     * rotations apply.
     */
    public void translate(double x, double y, double z) {
        double[] t = poses.peek();
        t[0] += x;
        t[1] += y;
        t[2] += z;
    }

    public Vec3 translation() {
        double[] t = poses.peek();
        return new Vec3(t[0], t[1], t[2]);
    }
}
