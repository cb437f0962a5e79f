/*
 * Supplies the geometry a carousel needs when items sit side by side. It places each child between
 * given left and right edges below layoutManager.F(), shifts children sideways, and trims clip
 * masks against horizontal bounds. Both mask methods edit maskRect and offsetMaskRect in place.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselHelper extends CarouselHelperBase {
    public final CarouselLayoutManager layoutManager;

    public CarouselHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Trims only a mask that crosses a bounds edge, shifting both rectangles by the same amount so
     * they stay aligned. Example: an offset mask from -10 to 50 against a bounds left of 0 gives a
     * diff of 10, so both left edges rise by 10.
     */
    @Override
    public final void clampMaskToBounds(RectF maskRect, RectF offsetMaskRect, RectF boundsRect) {
        float maskLeft = offsetMaskRect.left;
        float boundsLeft = boundsRect.left;
        if (maskLeft < boundsLeft && offsetMaskRect.right > boundsLeft) {
            float diff = boundsLeft - maskLeft;
            maskRect.left += diff;
            offsetMaskRect.left += diff;
        }
        float maskRight = offsetMaskRect.right;
        float boundsRight = boundsRect.right;
        if (maskRight > boundsRight && offsetMaskRect.left < boundsRight) {
            float diff = maskRight - boundsRight;
            // Clamping to the left edge lets the mask shrink to zero width but never invert.
            maskRect.right = Math.max(maskRect.right - diff, maskRect.left);
            offsetMaskRect.right = Math.max(offsetMaskRect.right - diff, offsetMaskRect.left);
        }
    }

    @Override
    public final float getMaskMargins(RecyclerView.LayoutParams layoutParams) {
        return (float) (layoutParams.rightMargin + layoutParams.leftMargin);
    }

    /**
     * The mask spans the full height and is inset equally on both sides, so width 200 and inset 15
     * give 15..185.
     */
    @Override
    public final RectF getMaskRect(float height, float width, float extent, float inset) {
        return new RectF(inset, 0.0f, width - inset, height);
    }

    @Override
    public final int getParentBottom() {
        return this.layoutManager.o_2 - this.layoutManager.C();
    }

    /**
     * Start and end swap on S0(): when it is true, start is n and end is 0; otherwise start is 0
     * and end is n.
     */
    @Override
    public final int getParentEnd() {
        if (this.layoutManager.S0()) {
            return 0;
        }
        return this.layoutManager.n;
    }

    @Override
    public final int getParentLeft() {
        return 0;
    }

    @Override
    public final int getParentRight() {
        return this.layoutManager.n;
    }

    @Override
    public final int getParentStart() {
        if (this.layoutManager.S0()) {
            return this.layoutManager.n;
        }
        return 0;
    }

    @Override
    public final int getParentTop() {
        return this.layoutManager.F();
    }

    /**
     * The bottom is top plus z(view) plus both vertical margins.
     */
    @Override
    public final void layoutChild(View view, int left, int right) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        int top = carouselLayoutManager.F();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // child height includes its vertical margins
        RecyclerView.LayoutManager.N(view, left, top, right,
                top + RecyclerView.LayoutManager.z(view) + layoutParams.topMargin + layoutParams.bottomMargin);
    }

    /**
     * For a mask lying wholly past the left bound, the right edge is floored and then moved one
     * further left, so 12.4 becomes 11. Past the right bound, the left edge is ceiled and then
     * moved one further right, so 3.2 becomes 5. The opposite edge is then clamped so the
     * rectangle never inverts.
     */
    @Override
    public final void nudgeMaskOutsideBounds(RectF maskRect, RectF offsetMaskRect, RectF boundsRect) {
        if (offsetMaskRect.right <= boundsRect.left) {
            float right = maskRect.right;
            maskRect.right = (float) Math.floor((double) right);
            maskRect.right -= 1.0f;
            maskRect.left = Math.min(maskRect.left, maskRect.right);
        }
        if (offsetMaskRect.left >= boundsRect.right) {
            float left = maskRect.left;
            maskRect.left = (float) Math.ceil((double) left);
            maskRect.left += 1.0f;
            maskRect.right = Math.max(maskRect.right, maskRect.left);
        }
    }

    /**
     * Shifts the view so that rect.left plus offset lands on target, for example 100 + 20 moved to
     * 150 is a shift of 30. The int cast truncates any fraction toward zero.
     */
    @Override
    public final void offsetChild(View view, Rect rect, float offset, float target) {
        view.offsetLeftAndRight((int) (target - (((float) rect.left) + offset)));
    }
}
