/*
 * Wraps ObjectAnimator.ofObject to animate a target's property along a Path.
 */
package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public final class PathAnimators {
    public static <T, V> ObjectAnimator createPathAnimator(
            T target,
            Property<T, V> property,
            Path path) {
        // With a null converter, the property must accept the path's PointF values directly.
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
