/*
 * Draws a text view so that its left compound drawable and its text are centered together as one
 * group, by shifting the canvas sideways before the standard text view drawing runs.
 */
package com.calvotro.clover_app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CSDrawableCenterButton extends androidx.appcompat.widget.AppCompatTextView {

	public CSDrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		Drawable drawableLeft = getCompoundDrawables()[0];
		// Center the text together with the left drawable
		float buttonWidth;
		float textWidth = getPaint().measureText(getText().toString());
		int drawablePadding = getCompoundDrawablePadding();
		int drawableWidth = 0;
		drawableWidth = drawableLeft != null ? drawableLeft.getIntrinsicWidth() : 0;
		// The content width adds the text, the drawable, the gap between them and both side
		// paddings. For example, a view 300 wide with text 100, drawable 24, gap 8 and paddings 10
		// and 10 gives 152, so the canvas shifts right by (300 - 152) / 2 = 74.
		buttonWidth = (textWidth + drawableWidth + drawablePadding
				+ getPaddingLeft() + getPaddingRight());
		canvas.translate((getWidth() - buttonWidth) / 2, 0);
		super.onDraw(canvas);
	}

}
