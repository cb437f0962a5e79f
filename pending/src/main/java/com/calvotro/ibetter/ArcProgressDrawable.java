/*
 * Draws a circular progress indicator onto a canvas whose origin has been moved to the circle's
 * centre, with track positions given as fractions of one turn. The fields radius, strokeWidth,
 * arcWidth, roundCaps and progress are shared drawing state that must be set before drawArc is
 * called. drawArc turns a start and end fraction into degrees scaled by progress and removes the
 * pixel insets. It then either strokes the arc or, when the span is too short, draws one shrunken
 * cap. drawCap places a rounded rectangle on the circle, turned so it lies along the track.
 */
package com.calvotro.ibetter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ArcProgressDrawable extends IndicatorDrawer<ProgressState> {

    public float radius;
    public float strokeWidth;
    public float arcWidth;
    public boolean roundCaps;
    public float progress;

    public final int getPaddedSize() {
        // The spec is cast to ProgressState; for example a size of 40 with an inset of 4 gives 48.
        return ((ProgressState) spec).indicatorSize + ((ProgressState) spec).indicatorInset * 2;
    }

    public final void drawArc(
            Canvas canvas, Paint paint, float start, float end, int color, int startInset, int endInset) {
        // An end below start means the range wraps past the top, so start 0.8 and end 0.2 give a
        // sweep of 0.4.
        float sweep = (end >= start) ? (end - start) : (end + 1 - start);
        start = start % 1;
        // An arc that wraps past the end of the track is drawn as two parts.
        if (progress < 1 && start + sweep > 1) {
            // The start inset goes only on the first part and the end inset only on the second, so
            // each inset is applied once to the whole arc.
            drawArc(canvas, paint, start, 1, color, startInset, 0);
            drawArc(canvas, paint, 1, start + sweep, color, 0, endInset);
            return;
        }
        // This is the angle a cap of half-length arcWidth covers on the circle: arcWidth 2 on
        // radius 20 is 0.1 radians, about 5.73 degrees.
        float capSweepAngle = (float) Math.toDegrees(arcWidth / radius);
        // For a sweep from 0.99 up to a full turn, the sweep grows by up to two cap angles, so the
        // caps close over the seam; at sweep 1 with 5.73-degree caps it gains 11.46/360, about
        // 0.032.
        if (start == 0 && sweep >= 0.99f) {
            sweep += capSweepAngle * 2 / 360 * (sweep - 0.99f) / 0.01f;
        }
        float startAngle = EaseUtil.lerp(1 - progress, 1, start) * 360;
        float sweepAngle = EaseUtil.lerp(0, progress, sweep) * 360;
        float startInsetDegree = (float) Math.toDegrees(startInset / radius);
        float endInsetDegree = (float) Math.toDegrees(endInset / radius);
        startAngle += startInsetDegree;
        sweepAngle = sweepAngle - startInsetDegree - endInsetDegree;
        // Insets larger than the arc leave nothing to draw.
        if (sweepAngle <= 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Too short for two caps: a single filled cap is drawn at the middle, scaled down by the
        // share of the two-cap angle the arc covers.
        if (sweepAngle < capSweepAngle * 2) {
            float ratio = sweepAngle / (capSweepAngle * 2);
            paint.setStyle(Paint.Style.FILL);
            drawCap(canvas, paint, startAngle + capSweepAngle * ratio, arcWidth * 2, strokeWidth, ratio);
        } else {
            RectF oval = new RectF(-radius, -radius, radius, radius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(roundCaps ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            // The stroke is shortened by one cap angle at each end, which is where the caps are
            // drawn.
            canvas.drawArc(oval, startAngle + capSweepAngle, sweepAngle - 2 * capSweepAngle, false, paint);
            // Square-ended arcs with a nonzero arcWidth get rounded-rectangle caps drawn over both
            // ends.
            if (!roundCaps && arcWidth > 0) {
                paint.setStyle(Paint.Style.FILL);
                drawCap(canvas, paint, startAngle + capSweepAngle, arcWidth * 2, strokeWidth, 1);
                drawCap(
                        canvas,
                        paint,
                        startAngle + sweepAngle - capSweepAngle,
                        arcWidth * 2,
                        strokeWidth,
                        1);
            }
        }
    }

    public final void drawCap(
            Canvas canvas, Paint paint, float degree, float capWidth, float capHeight, float scale) {
        // Cap height is clamped to the stroke width and truncated to a whole number.
        capHeight = (int) Math.min(capHeight, strokeWidth);
        // The corner radius shrinks in proportion when the cap is thinner than the stroke, and
        // never exceeds half the cap width.
        float capRadius = Math.min(capWidth / 2, arcWidth * capHeight / strokeWidth);
        RectF capShape = new RectF(-capHeight / 2f, -capWidth / 2, +capHeight / 2f, capWidth / 2);
        canvas.save();
        // Moving to the point on the circle and rotating by the same angle makes x point outward,
        // so the cap's height runs across the track and its width runs along it.
        canvas.translate(
                (float) (radius * Math.cos(Math.toRadians(degree))),
                (float) (radius * Math.sin(Math.toRadians(degree))));
        canvas.rotate(degree);
        canvas.scale(scale, scale);
        canvas.drawRoundRect(capShape, capRadius, capRadius, paint);
        // Restoring undoes the translate, rotate and scale, so later arcs and caps start from the
        // centred canvas.
        canvas.restore();
    }
}
