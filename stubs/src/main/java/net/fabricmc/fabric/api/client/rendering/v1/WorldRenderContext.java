// Stand-in for Fabric API's WorldRenderContext: what a world-render event hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;

public record WorldRenderContext(PoseStack matrixStack, Camera camera) {
}
