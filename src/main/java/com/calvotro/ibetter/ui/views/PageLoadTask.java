package com.calvotro.ibetter.ui.views;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;

/**
 * Builds one more batch of weeks on a pool thread, then adds it to the shared list on the main
 * thread and asks the main thread to refresh.
 */
public final class PageLoadTask implements Runnable {
	public final PageLoader loader;
	public final int page;
	public PageLoadTask(PageLoader pageLoader, int count) {
		loader = pageLoader;
		page = count;
	}
	@Override
	public final void run() {
		io.realm.Realm r = io.realm.Realm.getDefaultInstance();
		// null forces a fresh build; page is the batch number, which sets how far back the weeks
		// start.
		final java.util.List<CalendarView.CalendarDay> weeks = loader.view.buildPages(r, null, page);
		r.close();
		CSThreadpoolExecutorHelper.getMainThreadInstance().execute(new Runnable() {
			@Override
			public void run() {
				loader.view.pages.addAll(weeks);
				// Cleared before the refresh is posted, so the next end-of-list event can ask for
				// another batch.
				loader.view.adapter.loadingPage = false;
				CSThreadpoolExecutorHelper.getMainThreadInstance().execute(new PageRefreshTask(PageLoadTask.this));
			}
		});
	}
}
