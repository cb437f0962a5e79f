/*
 * Requests a new layout of the list whenever scrolling stops, since 0 is RecyclerView's
 * SCROLL_STATE_IDLE. The yearly calendar setup adds it.
 */
package com.calvotro.ibetter.ui.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollLayoutListener extends RecyclerView.OnScrollListener {
	@Override
	public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == 0) {
			recyclerView.requestLayout();
		}
	}
}
