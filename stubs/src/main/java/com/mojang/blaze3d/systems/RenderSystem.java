// Stand-in for blaze3d's RenderSystem: the polygon offset calls (there is no GPU state to set).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enablePolygonOffset() {
    }

    public static void disablePolygonOffset() {
    }

    public static void polygonOffset(float factor, float units) {
    }
}
