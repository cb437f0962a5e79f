/*
 * Shows records in a RecyclerView and asks for the next page when scrolling brings the last
 * visible item near the end of the list. The scroll listener registered in the constructor checks
 * isLoading and noMoreData before acting. When a listener is set, it casts it to
 * HistoryLoadMoreListener, reaches its HistoryActivity, and either advances page and calls
 * loadRecords or marks the list as having no more data. This class sets isLoading to true before
 * each load and clears it only when no pages remain.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.views.CSMaxWidthRecyclerView;
import com.calvotro.ibetter.HistoryLoadMoreListener;
import com.calvotro.ibetter.ui.activity.HistoryActivity;

public class PullUpLoadRecyclerView extends CSMaxWidthRecyclerView {

    public OnPullUpLoadListener pullUpLoadListener;
    public static final int START_INDEX = 0;

    /**
     * While this is true, onScrolled requests no pages; this class only ever sets it to true after
     * construction.
     */
    public boolean noMoreData;

    public boolean isLoading;

    public interface OnPullUpLoadListener {
    }

    public PullUpLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.isLoading = false;
        this.noMoreData = false;
        this.addOnScrollListener(recyclerScrollListener);
    }

    public OnPullUpLoadListener getOnPullUpLoadListener() {
        return pullUpLoadListener;
    }

    public void setOnPullUpLoadListener(OnPullUpLoadListener onPullUpLoadListener) {
        this.pullUpLoadListener = onPullUpLoadListener;
    }

    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager manager = getLayoutManager();
            manager.getChildCount();
            int totalItemCount = manager.getItemCount();
            View lastVisibleItemView = recyclerView
                    .getChildAt(recyclerView.getChildCount() - 1);
            int lastVisibleItemPosition = recyclerView
                    .getChildAdapterPosition(lastVisibleItemView);

            boolean isLoadMore = false;
            if (totalItemCount == START_INDEX) {
                return;
            }
            // load more once the last visible item is within five items of the end
            if (lastVisibleItemPosition + 1 != 0) {
                if (totalItemCount > START_INDEX) {
                    // The check above rules out -1, which RecyclerView returns when a child has no
                    // adapter position. Example: with 20 items, last visible position 15 gives 20
                    // >= 20 and loads; position 14 gives 19 and does not.
                    isLoadMore = lastVisibleItemPosition + 5 >= totalItemCount;
                }
            }
            if (isLoading || !isLoadMore || noMoreData) {
                return;
            }
            if (pullUpLoadListener != null) {
                isLoading = true;
                // The listener must be a HistoryLoadMoreListener whose activity is a
                // HistoryActivity, otherwise these casts throw ClassCastException.
                HistoryLoadMoreListener listener = (HistoryLoadMoreListener) pullUpLoadListener;
                int mode = HistoryActivity.DEFAULT_MODE;
                HistoryActivity view = (HistoryActivity) listener.activity;
                // page counts up toward pageCount; once it reaches pageCount no load starts, so
                // isLoading is cleared and noMoreData is set to stop later requests.
                if (view.pageCount > view.page) {
                    view.page = view.page + 1;
                    view.loadRecords(view.page);
                } else {
                    PullUpLoadRecyclerView recordList = (PullUpLoadRecyclerView) view.getBinding().recordList;
                    recordList.isLoading = false;
                    recordList.noMoreData = true;
                }
            }
        }
    };
}
