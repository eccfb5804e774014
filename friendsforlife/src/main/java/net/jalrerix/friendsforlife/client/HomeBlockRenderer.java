/*
 * Draws a colour-cycling wireframe cube around a home block while Alt is held with a roster or
 * collar item in the main hand. For a roster, the home comes from ClientHomeBlock. For a collar,
 * it comes from the dimension and packed position stored in the item's components. Either is
 * skipped when that dimension is not the current level's. render is called with the world pose
 * stack and camera, and it restores the pose and polygon offset it changes.
 */
package net.jalrerix.friendsforlife.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jalrerix.friendsforlife.Init;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.util.KeyHelper;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.CollarItem;
import net.jalrerix.friendsforlife.items.RosterItem;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class HomeBlockRenderer {
    public static void render(PoseStack matrices, Camera camera) {
        Minecraft client = Minecraft.getInstance();

        ResourceKey<Level> dimKey = ClientHomeBlock.getDimKey();
        if (client.player != null) {
            BlockPos homeBlock = null;
            ItemStack item = client.player.getMainHandItem();
            if (item.getItem() instanceof RosterItem) {
                assert client.level != null;
                // A roster shows the home only in the dimension ClientHomeBlock recorded.
                if (client.level.dimension().equals(dimKey) && KeyHelper.isAltDown()) {
                    homeBlock = ClientHomeBlock.get();
                }
            } else if (item.getItem() instanceof CollarItem && KeyHelper.isAltDown()) {
                assert client.level != null;
                // A collar with no stored dimension draws nothing.
                String dimString = item.get(Components.HOME_DIM);
                if (dimString == null) {
                    return;
                }
                ResourceLocation dim = new CompatResourceLocation(dimString).unwrap();
                if (!client.level.dimension().location().equals(dim)) {
                    return;
                }
                // The position is a BlockPos packed into a long and is read only after the
                // dimension check has passed.
                long posLong = item.get(Components.HOME_POS);
                homeBlock = BlockPos.of(posLong);
            }
            // Covers any other held item, Alt not held, and a roster in another dimension.
            if (homeBlock == null) {
                return;
            }

            if (matrices == null) {
                Init.LOGGER.warn("matrixStack() returned null. I don't think this should happen!");
                return;
            }
            matrices.pushPose();

            RenderSystem.enablePolygonOffset();
            // A negative offset pulls the lines toward the camera, so the block's own faces do not
            // hide or flicker over them.
            RenderSystem.polygonOffset(1, -10);

            // Rendering is camera-relative, so the pose moves to the block's corner minus the
            // camera position. The shape is then drawn at the local origin.
            matrices.translate(
                    homeBlock.getX() - camera.getPosition().x,
                    homeBlock.getY() - camera.getPosition().y,
                    homeBlock.getZ() - camera.getPosition().z);

            VertexConsumer buffer = client.renderBuffers().bufferSource().getBuffer(RenderType.lines());
            // Do an rgb color calculation based on currentTimeMillis
            float time = (System.currentTimeMillis() % 5000L) / 5000.0f;
            float r = (float) Math.sin(time * Math.PI * 2) * 0.5f + 0.5f;
            float g = (float) Math.sin(time * Math.PI * 2 + 2) * 0.5f + 0.5f;
            float b = (float) Math.sin(time * Math.PI * 2 + 4) * 0.5f + 0.5f;

            // A unit cube outline, spanning 0 to 1 on each axis from the translated corner.
            VoxelShape shape = Shapes.block();
            LevelRenderer.renderVoxelShape(matrices, buffer, shape, 0, 0, 0, r, g, b, 1f, false);

            // Flush the queued lines now, while the offset is on, so the outline is drawn this frame.
            client.renderBuffers().bufferSource().endBatch();

            // The offset is reset after the flush so later draws are not shifted.
            RenderSystem.polygonOffset(0, 0);
            RenderSystem.disablePolygonOffset();
            matrices.popPose();

        }

    }
}
