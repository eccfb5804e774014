// Stand-in for blaze3d's BufferBuilder: collects the vertices written to it (x, y, z, r, g, b, a).
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new float[]{x, y, z, 1, 1, 1, 1});
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        if (vertices.isEmpty()) throw new IllegalStateException("setColor before addVertex");
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = r;
        v[4] = g;
        v[5] = b;
        v[6] = a;
        return this;
    }
}
