/*
 * Draws an indeterminate progress indicator as arcs through drawingDelegate, with the moving
 * segments taken from animationState.extents. Each draw paints the track first and then every
 * extent as an arc, filling the spans between neighbouring extents when the spec has a non-zero
 * gap. When the system animator duration scale is 0 and a fallbackDrawable is set, both visibility
 * changes and drawing go to that drawable instead. updateVisibility is where animationState is
 * started and its leftover animator cancelled.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;

public final class IndeterminateProgressDrawable<S extends IndicatorSpec> extends VisibilityDrawable {
    public FallbackVectorDrawable fallbackDrawable;
    public ArcProgressDrawable drawingDelegate;
    public AnimationState animationState;

    public IndeterminateProgressDrawable() {
        super(null, null);
        throw new NullPointerException();
    }

    public IndeterminateProgressDrawable(Context context, IndicatorSpec spec) {
        super(context, spec);
    }

    /**
     * True only when a callback is attached and the global animator duration scale reads exactly
     * 0; a missing setting counts as 1, so animations are treated as enabled.
     */
    public final boolean isAnimationDisabled() {
        return callback != null && Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f;
    }

    @Override
    public final boolean updateVisibility(boolean visible, boolean restart, boolean animate) {
        // Super is called before any branch, so the base class sees every change even when the
        // fallback's result is returned instead.
        boolean update = super.updateVisibility(visible, restart, animate);
        // With animations off, the fallback's own setVisible result replaces the one from super
        // and animationState is left alone.
        if (isAnimationDisabled() && fallbackDrawable != null) {
            return fallbackDrawable.setVisible(visible, restart);
        }

        // Once the drawable no longer reports running, any leftover animator is cancelled.
        if (!isRunning() && animationState.animator != null) {
            animationState.animator.cancel();
        }

        // The animation starts when visible and either the caller asked to animate, or the device
        // runs API 22 or lower with animations enabled; visible=true, animate=false on API 23 does
        // not start it.
        if (visible && (animate || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && !isAnimationDisabled())) {
            animationState.start();
        }

        return update;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect clipBounds = new Rect();
        // getClipBounds returns false for an empty clip, so nothing is drawn on a fully clipped
        // canvas, nor for empty bounds or a hidden drawable.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }

        if (isAnimationDisabled() && fallbackDrawable != null) {
            fallbackDrawable.setBounds(getBounds());
            // The fallback is tinted with the first spec colour only.
            fallbackDrawable.setTint(spec.colors[0]);
            fallbackDrawable.draw(canvas);
            return;
        }

        canvas.save();
        ArcProgressDrawable arcDrawable = drawingDelegate;
        Rect bounds = getBounds();
        float fraction = getFraction();
        // The delegate also gets the current fraction and whether the show or hide animator is
        // mid-run.
        boolean showAnimating = (showAnimator != null && showAnimator.isRunning());
        arcDrawable.draw(canvas, bounds, fraction, showAnimating, (hideAnimator != null && hideAnimator.isRunning()));
        IndicatorSpec baseIndicatorSpec = spec;
        // spec.gap, passed below as both corner arguments of the track arcs.
        int trackerTrackCornerRadius = baseIndicatorSpec.gap;
        int baseColor = trackColor;
        Paint paint = this.paint;
        // Without a gap, the whole track from 0 to 1 is drawn once, blended with trackColor, and
        // the extents are painted over it.
        if (trackerTrackCornerRadius == 0) {
            ArcProgressDrawable arcDrawable2 = drawingDelegate;
            int indicatorColor = baseIndicatorSpec.indicatorColor;
            float endFraction = 1.0f;
            float startFraction = 0.0f;
            int baseColor2 = 0;
            arcDrawable2.drawArc(canvas, paint, startFraction, endFraction, ThrowableFormatter.blend(indicatorColor, baseColor), baseColor2, 0);
        } else {
            // With a gap, the track runs from the last extent's end past 1.0 to the first extent's
            // start plus 1, wrapping the full turn; last end 0.8 and first start 0.1 give 0.8 to
            // 1.1.
            IndicatorDrawer.Extent tail = (IndicatorDrawer.Extent) animationState.extents.get(0);
            IndicatorDrawer.Extent head = (IndicatorDrawer.Extent) MultiPurposeHelper.getFromEnd(animationState.extents, 1);
            drawingDelegate.drawArc(canvas, paint, head.end, 1.0f + tail.start, ThrowableFormatter.blend(baseIndicatorSpec.indicatorColor, 0), trackerTrackCornerRadius, trackerTrackCornerRadius);
            // Gap fills below then blend with 0 instead of trackColor.
            baseColor = 0;
        }

        for (int i = 0; i < animationState.extents.size(); i++) {
            IndicatorDrawer.Extent extent = (IndicatorDrawer.Extent) animationState.extents.get(i);
            ArcProgressDrawable arcDrawable3 = drawingDelegate;
            int baseColor1 = trackColor;
            // Each extent's count is used as its colour.
            int indicatorColor = extent.count;
            int blendedColor = ThrowableFormatter.blend(indicatorColor, baseColor1);
            float endFraction = extent.end;
            int cornerRadius = 0;
            int cornerRadius1 = 0;
            arcDrawable3.drawArc(canvas, paint, extent.start, endFraction, blendedColor, cornerRadius, cornerRadius1);
            // From the second extent on, the span between the previous extent's end and this one's
            // start is filled with track colour.
            if (i > 0 && trackerTrackCornerRadius > 0) {
                ArcProgressDrawable trackerDrawable = drawingDelegate;
                IndicatorDrawer.Extent previousExtent = (IndicatorDrawer.Extent) animationState.extents.get(i - 1);
                float startFractiona = previousExtent.end;
                float endFractiona = extent.start;
                int baseColor2 = baseIndicatorSpec.indicatorColor;
                int blendedColor2 = ThrowableFormatter.blend(baseColor2, baseColor);
                int cornerRadius2 = trackerTrackCornerRadius;
                trackerDrawable.drawArc(canvas, paint, startFractiona, endFractiona, blendedColor2, cornerRadius2, cornerRadius2);
            }
        }

        // Balances the save above, leaving the caller's canvas state as it was.
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // Width and height both come from the delegate's padded size, so the intrinsic size is
        // square.
        return drawingDelegate.getPaddedSize();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawingDelegate.getPaddedSize();
    }
}
