// Stand-in for Minecraft's LevelRenderer: renderVoxelShape writes the shape's edges and records the outlined box.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelRenderer {
    /** translation: the PoseStack translation plus the x, y, z offset (camera-relative); bounds: the shape's. */
    public record OutlinedBox(Vec3 translation, AABB bounds, float r, float g, float b, float a) {
        /** The box drawn, relative to the camera. */
        public AABB box() {
            return bounds.move(translation);
        }
    }

    public static final List<OutlinedBox> OUTLINED = new ArrayList<>();

    public static void renderVoxelShape(PoseStack poseStack, VertexConsumer consumer, VoxelShape shape,
                                        double x, double y, double z, float r, float g, float b, float a,
                                        boolean colorFromNormal) {
        Vec3 t = poseStack.translation().add(x, y, z);
        AABB bounds = shape.bounds();
        OUTLINED.add(new OutlinedBox(t, bounds, r, g, b, a));
        double[] xs = {bounds.minX, bounds.maxX};
        double[] ys = {bounds.minY, bounds.maxY};
        double[] zs = {bounds.minZ, bounds.maxZ};
        // The twelve edges: along x, along y, along z.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                line(consumer, t, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], r, g, b, a);
                line(consumer, t, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], r, g, b, a);
                line(consumer, t, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], r, g, b, a);
            }
        }
    }

    private static void line(VertexConsumer consumer, Vec3 t, double x0, double y0, double z0,
                             double x1, double y1, double z1, float r, float g, float b, float a) {
        consumer.addVertex((float) (t.x + x0), (float) (t.y + y0), (float) (t.z + z0)).setColor(r, g, b, a);
        consumer.addVertex((float) (t.x + x1), (float) (t.y + y1), (float) (t.z + z1)).setColor(r, g, b, a);
    }
}
