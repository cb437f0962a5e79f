/*
 * Runs the home screen: a calendar strip, the schedules for the selected day below it, and an
 * empty panel when that day has none. Picking a day mutates the shared selectedDate and starts an
 * asynchronous Realm transaction built around ScheduleLoadTask. The loaded list arrives as a
 * HomeListEvent on the main thread and is merged into ScheduleAdapter2 with DiffUtil. Refresh,
 * home-data and card-style bus messages reload or restyle the list, and the subscription lasts
 * from onCreate to onDetach. Finish and unfinish sounds are loaded once into a SoundPool that is
 * shared with the adapter.
 */
package com.calvotro.ibetter.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvotro.ibetter.ApplyInsetsListener;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BindableFragment;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.EmptyClickListener;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter2;
import com.calvotro.ibetter.ScheduleDiffCallback;
import com.calvotro.ibetter.ScheduleLoadTask;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.messages.MessageCardStyle;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.models.messages.MessageRefreshHomeData;
import com.calvotro.ibetter.ui.views.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BindableFragment {
    @BindView(R.id.calendar_view)
    CalendarView mCalendarView;

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.stub_empty_list)
    ViewStub mStubEmptyList;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    public Calendar selectedDate;
    public ViewGroup emptyView;

    public SoundPool soundPool;
    public HashMap<String, Integer> soundIds;

    public ScheduleAdapter2 listAdapter;
    public ScheduleDiffCallback diffCallback;

    public HomeFragment() {
        layoutResId = R.layout.fragment_home;
    }

    @Override
    public final void onBindViews(LayoutInflater inflater, ViewGroup container, ViewGroup rootView)
    {
        // 加载 soundPool
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundIds = new HashMap<String, Integer>();
        try {
            // Both assets must open before either id is stored, so if either one fails the map
            // stays empty and the exception is only printed.
            int soundFinished = soundPool.load(getContext().getApplicationContext().getAssets().openFd("sounds/finish.mp3"), 1);
            int soundUnfinished = soundPool.load(getContext().getApplicationContext().getAssets().openFd("sounds/unfinish.mp3"), 1);

            soundIds.put("FINISHED", soundFinished);
            soundIds.put("UN_FINISHED", soundUnfinished);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loading list
        selectedDate = Calendar.getInstance();
        // Time fields are zeroed so the value holds only the day; later set(year, month, day)
        // calls leave them zeroed.
        CalendarHelper.clearTime(selectedDate);
        loadSchedules(selectedDate, false);

        // setup calendar view
        mCalendarView.showDate(selectedDate);
        mCalendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public final void onDateSelected(int year, int month, int day) {
                // The same Calendar instance is mutated in place, so the adapter's currentDate,
                // which holds this object, sees the new day too. The month goes straight into
                // Calendar.set, so it must follow Calendar's zero-based numbering.
                selectedDate.set(year, month, day);
                loadSchedules(selectedDate, true);
            }
        });

        // setup list view
        Context context = getContext();
        // Preferences are loaded on first use only; countM then supplies the image size type for
        // the rows.
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(context);
        }
        int imageSize = AppPreferences.countM;
        listAdapter = new ScheduleAdapter2();
        listAdapter.listType = 1000;
        listAdapter.setImageSizeType(mRecyclerView, imageSize);
        listAdapter.editListener = new ApplyInsetsListener(2, this);
        listAdapter.soundPool = soundPool;
        listAdapter.soundIds = soundIds;
        mRecyclerView.setAdapter(listAdapter);
        // With the item animator removed, the DiffUtil updates dispatched in the list handler
        // apply without animation.
        if (mRecyclerView != null && mRecyclerView.getItemAnimator() != null) {
            mRecyclerView.setItemAnimator(null);
        }
        // One callback is reused for every diff; its old and new lists are reassigned before each
        // calculation.
        this.diffCallback = new ScheduleDiffCallback();
    }

    /**
     * Queues the load as an asynchronous Realm transaction with no success or error callbacks,
     * handing the task this fragment, the date and the scroll flag.
     */
    public final void loadSchedules(Calendar date, boolean scrollToTop)
    {
        ((BaseActivity)getActivity()).getRealm().executeTransactionAsync(new ScheduleLoadTask(this, date, scrollToTop), null, null);
    }


    /**
     * Smooth-scrolls the calendar strip to position 2 when it is shrunk and to position 0
     * otherwise. Unbound views are skipped, and any exception from the scroll is ignored.
     */
    public final void resetCalendarScroll()
    {
        if (mCalendarView != null) {
            RecyclerView recyclerView = mCalendarView.recyclerView;
            if (recyclerView != null) {
                int position = mCalendarView.homeShrink ? 2 : 0;
                try {
                    recyclerView.smoothScrollToPosition(position);
                } catch (Exception e) {}
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the calendar views after a configuration change, if the view is bound.
        if (mCalendarView != null)
            mCalendarView.refreshViews();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh event)
    {
        // reload data
        if (event.getRefreshType() != 1) {
            loadSchedules(selectedDate, false);
        }


        // update calendar
        CalendarView.CalendarAdapter adapter = mCalendarView.adapter;
        if (adapter != null) {
            // today is reset to the current instant before the calendar pages reload around
            // selectedDate.
            adapter.today = Calendar.getInstance();
        }
        mCalendarView.loadPagesAsync(null, selectedDate, 0);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefreshHomeData event)
    {
        loadSchedules(selectedDate, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageCardStyle event)
    {
        Context context = getContext();
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(context);
        }
        int imageSizeType = AppPreferences.countM;

        // Setting the adapter again makes RecyclerView drop its existing rows, so they are rebuilt
        // with the new image size type.
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setImageSizeType(mRecyclerView, imageSizeType);
    }

    ///////////////////  list ///////////////////////////////////////
    public static final class HomeListEvent {
        /**
         * Raw list handed as is to both the adapter and the diff callback.
         */
        public ArrayList items;
        public boolean scrollToTop;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeListEvent event)
    {
        ArrayList items = event.items;

        Context context = getContext();
        // Events that arrive after detach or before binding are dropped.
        if (context == null || listAdapter == null) {
            return;
        }

        // A null list counts as size 0 on either side.
        int prevSize = listAdapter.models == null ? 0 : listAdapter.models.size();
        int currentSize = items == null ? 0 : items.size();

        listAdapter.currentDate = selectedDate;
        // The old list must be captured before models is replaced below, or the diff would compare
        // the new list with itself.
        diffCallback.oldList = listAdapter.models;
        diffCallback.newList = items;
        // Move detection is off, so reordered items show up as removals and insertions.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, false);

        listAdapter.models = items;
        result.dispatchUpdatesTo(listAdapter);
        // Example: 3 items becoming 5 scrolls to the top, while 4 becoming 4 keeps the position
        // unless the event asks to scroll.
        if (prevSize != currentSize || event.scrollToTop) {
            mRecyclerView.scrollToPosition(0);
        }

        boolean v = items != null && items.size() != 0;
        if (v == true) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub is inflated only once, so the inflated group is cached in emptyView and
            // only shown or hidden after that.
            if (emptyView == null) {
                emptyView = (ViewGroup)mStubEmptyList.inflate();
                View view = emptyView.findViewById(R.id.btn_schedule_add);
                view.setOnClickListener(new EmptyClickListener(HomeFragment.this));
            }
            emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's layout space while the empty panel is shown.
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
