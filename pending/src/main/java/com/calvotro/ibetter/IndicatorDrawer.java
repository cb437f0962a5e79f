/*
 * Prepares the canvas and stroke geometry for a circular progress indicator, scaled to fill the
 * given bounds. draw casts itself to CircularIndicatorDrawer, so any other subclass gets a
 * ClassCastException. It moves the origin to the circle's centre, rotates by -90 degrees, mirrors
 * when direction is non-zero, and clips to the indicator's square. It then stores on the drawer
 * the thickness, corner radius, radius and track fraction, reduced by progress for show and hide
 * animations.
 */
package com.calvotro.ibetter;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class IndicatorDrawer<S extends ProgressSpec> {
    public S spec;

    public final void draw(Canvas canvas, Rect bounds, float progress, boolean isStart, boolean isEnd) {
        this.spec.validate();
        CircularIndicatorDrawer drawer = (CircularIndicatorDrawer) this;
        // Maps the drawer's nominal size onto the bounds. For example, bounds 96 wide with getSize
        // 48 give scaleX 2.
        float scaleX = (float) bounds.width() / drawer.getSize();
        float scaleY = (float) bounds.height() / drawer.getSize();
        CircularIndicatorSpec spec = drawer.spec;
        float radius = (spec.indicatorSize / 2.0f) + spec.indicatorInset;
        // The radius is multiplied by the scale here because this translation is applied before
        // canvas.scale.
        canvas.translate((radius * scaleX) + bounds.left, (radius * scaleY) + bounds.top);
        canvas.rotate(-90.0f);
        canvas.scale(scaleX, scaleY);
        if (spec.direction != 0) {
            canvas.scale(1.0f, -1.0f);
        }
        canvas.clipRect(-radius, -radius, radius, radius);
        int size = spec.trackThickness;
        // size / 2 is integer division. With a thickness of 5 the half is 2, so a corner radius of
        // 2 or more turns useStrokeCap on.
        drawer.useStrokeCap = size / 2 <= spec.trackCornerRadius;
        drawer.trackThickness = progress * size;
        drawer.cornerRadius = Math.min(size / 2, spec.trackCornerRadius) * progress;
        drawer.adjustedRadius = (spec.indicatorSize - size) / 2.0f;
        if (isStart || isEnd) {
            // Show behaviour 2 or hide behaviour 1 moves the radius outward by half the missing
            // thickness, which keeps the outer edge fixed while the track thins. Show 1 or hide 2
            // moves it inward instead. For example, size 4 at progress 0.5 shifts the radius by 1.
            if ((isStart && spec.showBehavior == 2) || (isEnd && spec.hideBehavior == 1)) {
                drawer.adjustedRadius += ((1.0f - progress) * size) / 2.0f;
            } else if ((isStart && spec.showBehavior == 1) || (isEnd && spec.hideBehavior == 2)) {
                drawer.adjustedRadius -= ((1.0f - progress) * size) / 2.0f;
            }
        }
        if (isEnd && spec.hideBehavior == 3) {
            drawer.trackFraction = progress;
        } else {
            drawer.trackFraction = 1.0f;
        }
    }

    public static final class Extent {
        public float start;
        public float end;
        public int count;
    }
}
