/*
 * Weekly load-more listener: each end-of-list signal queues a PageLoadTask on
 * CSThreadpoolExecutorHelper's executor with the batch number, and settled positions are ignored.
 */
package com.calvotro.ibetter.ui.views;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;

public final class PageLoader implements CalendarView.PageChangeListener {
	public final CalendarView view;
	public PageLoader(CalendarView view) {
		this.view = view;
	}
	@Override
	public final void onPageSelected(int position) {
	}
	@Override
	public final void onPageEnd(int count) {
		CSThreadpoolExecutorHelper.getInstance().execute(new PageLoadTask(this, count));
	}
}
