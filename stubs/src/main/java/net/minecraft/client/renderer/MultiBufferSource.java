// Stand-in for Minecraft's MultiBufferSource: one buffer per RenderType, drawn (counted) by endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    class BufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        /** Vertices drawn so far by endBatch, per RenderType. */
        public final Map<RenderType, Integer> drawnVertices = new LinkedHashMap<>();

        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void endBatch() {
            pending.forEach((type, buffer) -> drawnVertices.merge(type, buffer.vertices.size(), Integer::sum));
            pending.clear();
        }
    }
}
