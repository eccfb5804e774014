// Stand-in for Minecraft's MultiBufferSource: one buffer per RenderType, drawn (counted) by endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        /** Vertices drawn so far by endBatch, per RenderType. */
        public final Map<RenderType, Integer> drawnVertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** Vertices written but not yet drawn. */
        public int pendingVertices() {
            return pending.values().stream().mapToInt(b -> b.vertices.size()).sum();
        }

        public void endBatch() {
            pending.forEach((type, buffer) -> drawnVertices.merge(type, buffer.vertices.size(), Integer::sum));
            pending.clear();
        }
    }
}
