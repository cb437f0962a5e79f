/*
 * A frame layout that caps its measured width at boundedWidth. The cap comes from the BoundedView
 * max_custom_width attribute and defaults to 500 dp, converted to pixels by DensityUtil.
 */
package com.calvotro.clover_app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.DensityUtil;

public class CSMaxWidthFrameLayout extends FrameLayout {
	public int boundedWidth;

	public CSMaxWidthFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// handling of custom attribute
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
		final int N = R.styleable.BoundedView_max_custom_width;
		boundedWidth = a.getDimensionPixelSize(N, DensityUtil.dpToPx(500.0F));
		a.recycle();
	}

	public int getBoundedWidth() {
		return boundedWidth;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		// When the parent offers more than the cap, the width spec is rebuilt at the cap while the
		// parent's mode is kept; for example, 1200 offered with a cap of 1000 measures at 1000. A
		// cap of 0 or less turns the limit off.
		if (boundedWidth > 0 && boundedWidth < widthSize) {
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(boundedWidth, widthMode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The new cap takes effect on the next measure pass; this setter does not request a layout.
	 */
	public void setBoundedWidth(int boundedWidth) {
		this.boundedWidth = boundedWidth;
	}
}
