/*
 * Size helpers for shadows around rounded rectangles. With padding, each one adds the part of the
 * corner radius that lies outside a 45-degree inset, (1 − cos 45°) × radius, which is about 0.2929
 * × radius.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float toEdgeShadowSize(float shadowSize, float cornerRadius,
                                          boolean addPadding) {
        if (addPadding) {
            // Example: shadow 4 and radius 10 give 4 × 1.5 + 0.2929 × 10 ≈ 8.93.
            return (float) ((shadowSize * 1.5f) + ((1 - COS_45) * cornerRadius));
        }
        return shadowSize * 1.5f;
    }

    public static float horizontalOffsetWithPadding(float verticalOffset, float radius, boolean addPadding) {
        if (addPadding) {
            return (float) (verticalOffset + (1 - COS_45) * radius);
        }
        return verticalOffset;
    }
}
