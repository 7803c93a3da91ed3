/*
 * Builds new linear gradient shaders, clamped past their end points, whose end points come from
 * the stored size, so each gradient stretches across that many pixels.
 */
package com.lorvator.overpostermaker.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * Gradient shaders for text, spanning the given view size: left to right, top to bottom, and
 * corner to corner.
 */
public class GradientShaderFactory {
    private final Point size;

    public GradientShaderFactory(Context context, Point size) {
        // The Point is kept by reference, so changing its x or y after construction changes the
        // shaders built later.
        this.size = size;
    }

    public Shader firstGradient() {
        return new LinearGradient(0, 0, size.x, 0,
                new int[]{Color.parseColor("#FF512F"), Color.parseColor("#F09819")}, null, Shader.TileMode.CLAMP);
    }

    public Shader secondGradient() {
        return new LinearGradient(0, 0, 0, size.y,
                new int[]{Color.parseColor("#1A2980"), Color.parseColor("#26D0CE")}, null, Shader.TileMode.CLAMP);
    }

    public Shader thirdGradient() {
        // With null positions the three colours are spaced evenly, so the middle one falls at the
        // gradient's centre.
        return new LinearGradient(0, 0, size.x, size.y,
                new int[]{Color.parseColor("#8E2DE2"), Color.parseColor("#FF0080"), Color.parseColor("#FFD200")},
                null, Shader.TileMode.CLAMP);
    }
}
