// Stand-in for blaze3d's RenderSystem: the polygon offset state, kept as plain fields.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean polygonOffsetEnabled;
    public static float polygonOffsetFactor;
    public static float polygonOffsetUnits;

    private RenderSystem() {
    }

    public static void enablePolygonOffset() {
        polygonOffsetEnabled = true;
    }

    public static void disablePolygonOffset() {
        polygonOffsetEnabled = false;
    }

    public static void polygonOffset(float factor, float units) {
        polygonOffsetFactor = factor;
        polygonOffsetUnits = units;
    }
}
