/*
 * Queued on the main thread by PageLoadTask after it appends weeks; notifies the adapter so the
 * new weeks appear.
 */
package com.calvotro.ibetter.ui.views;

public final class PageRefreshTask implements Runnable {
	public final PageLoadTask task;
	public PageRefreshTask(PageLoadTask pageLoadTask) {
		task = pageLoadTask;
	}
	@Override
	public final void run() {
		task.loader.view.adapter.notifyDataSetChanged();
	}
}
