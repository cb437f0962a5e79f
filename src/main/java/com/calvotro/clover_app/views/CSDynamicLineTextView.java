/*
 * Sets a text view's line count once, after its first layout, to as many lines as fit in its
 * measured height; calling setCalculatedLines(false) makes the next layout compute it again.
 */
package com.calvotro.clover_app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CSDynamicLineTextView extends androidx.appcompat.widget.AppCompatTextView {
	public boolean linesCalculated = false;

	public CSDynamicLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!linesCalculated) {
			Paint.FontMetricsInt fontMetrics = getPaint().getFontMetricsInt();
			int canvasHeight = getMeasuredHeight();
			float height = (fontMetrics.bottom - fontMetrics.top) * getLineSpacingMultiplier();
			// One line's height is the font's top-to-bottom span times the spacing multiplier,
			// plus the extra spacing. For example, height 200, span 40, multiplier 1 and extra 10
			// give 200 / 50 = 4 lines, with any fraction dropped.
			int lines = (int) (canvasHeight / (height + getLineSpacingExtra()));

			setLines(lines);
			// The flag keeps later layout passes, including any that follow setLines, from
			// computing the count again.
			linesCalculated = true;
		}
	}

	public CSDynamicLineTextView setCalculatedLines(boolean calculatedLines) {
		linesCalculated = calculatedLines;
		return this;
	}
}
