/*
 * A recycler view that keeps its full measured width but centers its content within boundedWidth
 * pixels by adding equal extra padding on both sides. The padding set at construction is saved, so
 * each measure adds to that base rather than to padding that was already enlarged.
 */
package com.calvotro.clover_app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.DensityUtil;

public class CSMaxWidthRecyclerView extends RecyclerView {
	public int boundedWidth;
	/**
	 * Captured once in the constructor; later padding changes made through setPadding outside
	 * onMeasure are overwritten on the next measure.
	 */
	public final int basePaddingLeft;
	public final int basePaddingRight;

	public CSMaxWidthRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
		final int N = R.styleable.BoundedView_max_custom_width;
		boundedWidth = a.getDimensionPixelSize(N, DensityUtil.dpToPx(500.0F));
		a.recycle();

		basePaddingLeft = getPaddingLeft();
		basePaddingRight = getPaddingRight();
	}

	public int getBoundedWidth() {
		return boundedWidth;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		if (boundedWidth > 0 && boundedWidth < widthSize) {
			// For example, 1200 offered with a cap of 1000 adds 100 on each side.
			int newPadding = (widthSize - boundedWidth) / 2;
			setPadding(basePaddingLeft + newPadding, this.getPaddingTop(), basePaddingRight + newPadding, this.getPaddingBottom());
		}
		else {
			// A cap of 0 or less, or one at least as wide as the offered width, restores the base
			// padding.
			setPadding(basePaddingLeft, this.getPaddingTop(), basePaddingRight, this.getPaddingBottom());
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The new cap takes effect on the next measure pass.
	 */
	public void setBoundedWidth(int boundedWidth) {
		this.boundedWidth = boundedWidth;
	}
}
