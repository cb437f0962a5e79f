/*
 * Shows a scrolling list of achievement display models. Loading runs off the main thread through
 * one reused ViewRunnable on the shared executor. Finished lists come back as AchievementListEvent
 * on the main thread, where they replace the adapter's models. Reloads are requested when the
 * views bind, when the pro state changes, and on refresh and new-achievement bus messages. Those
 * messages change only the showAll and year fields before reloading, and the bus subscription
 * lasts from onCreate to onDetach.
 */
package com.calvotro.ibetter.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BindableFragment;
import com.calvotro.ibetter.ExecutorHelper;
import com.calvotro.ibetter.PaymentManager;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.ViewRunnable;
import com.calvotro.ibetter.models.DataDisplayModel;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.ThreadMode;

public class AchievementFragment extends BindableFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Created in onBindViews; the AchievementListEvent handler dereferences it, so it must exist
     * before any list event arrives.
     */
    public ScheduleAdapter3 itemAdapter;

    /**
     * Created lazily on the first reload and then reused, so every reload submits the same
     * runnable instance.
     */
    public ViewRunnable loadTask;

    public boolean showAll = true;
    /**
     * Starts at the current calendar year; a MessageNewAchievement of refresh type 2 overwrites
     * it.
     */
    public int     year    = Calendar.getInstance().get(Calendar.YEAR);

    public AchievementFragment()
    {
        layoutResId = R.layout.fragment_content2;
    }
    @Override
    public final void onBindViews(LayoutInflater inflater, ViewGroup container, ViewGroup rootView)
    {
        // The reload is queued before the adapter below is created.
        reloadData();

        Context context = getContext();
        itemAdapter = new ScheduleAdapter3(context);
        itemAdapter.realm = ((BaseActivity)getActivity()).getRealm();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(itemAdapter);

        // reload only when the pro state actually changes
        Transformations.distinctUntilChanged(PaymentManager.Companion.getFactory().getInstance(getContext()).getCurrentProState())
                .observe(getViewLifecycleOwner(), proState -> {
            reloadData();
        });
    }
    @Override
    public final void onLazyLoad()
    {
        BaseAchievement.checkAchievementsWithEntry(getActivity(), rootView, null, 0, 6);
    }

    public final void reloadData()
    {
        // Skips the work while the fragment is detached, since getContext() returns null then.
        if (getContext() == null) {
            return;
        }
        if(loadTask == null) {
            loadTask = new ViewRunnable(0, this);
        }
        ExecutorHelper.getExecutor().execute(loadTask);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public final void onDetach()
    {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public static final class AchievementListEvent {
        public ArrayList<DataDisplayModel> items;
    }
    @Override
    public final void onResume() {
        super.onResume();

        // onLazyLoad and onResume both run the achievement check with the activity and root view,
        // differing only in the last argument.
        BaseAchievement.checkAchievementsWithEntry(getActivity(), rootView, null, 0, 8);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh event)
    {
        reloadData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageNewAchievement event)
    {
        if (event.getRefreshType() == 1) {
            // Refresh type 1 flips the flag, so true becomes false and the next type 1 message
            // makes it true again.
            showAll = !showAll; // toggle
        }
        if (event.getRefreshType() == 2) {
            // Type 2 carries the new year in its data; any other type changes nothing here but
            // still reloads.
            year = event.getData();
        }

        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AchievementListEvent event)
    {
        ArrayList<DataDisplayModel> items = event.items;

        // The whole list is swapped and redrawn with no diffing.
        itemAdapter.models = items;
        itemAdapter.notifyDataSetChanged();
    }
}
