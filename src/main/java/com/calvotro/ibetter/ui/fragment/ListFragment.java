/*
 * Shows schedules in a linear list, or an empty panel with add, login and logout buttons when the
 * Realm holds no schedules. Each load is a new ViewRunnable of kind 2 on the shared
 * CSThreadpoolExecutorHelper pool. Loads start when the views bind and on refresh messages other
 * than type 2. Loaded lists arrive as ListDataEvent on the main thread. Which panel shows depends
 * on the Realm count, not on the delivered list.
 */
package com.calvotro.ibetter.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.BackClickListener2;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BindableFragment;
import com.calvotro.ibetter.EditClickListener;
import com.calvotro.ibetter.LogoutClickListener;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.ViewRunnable;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BindableFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    ViewGroup mEmptyView;

    public ScheduleAdapter3 itemAdapter;

    public ListFragment()
    {
        layoutResId = R.layout.fragment_list;
    }
    @Override
    public final void onBindViews(LayoutInflater inflater, ViewGroup container, ViewGroup rootView)
    {
        Context context = getContext();
        itemAdapter = new ScheduleAdapter3(context);

        // A new runnable is built for each load rather than reused.
        ViewRunnable loadTask = new ViewRunnable(2, this);

        CSThreadpoolExecutorHelper.getInstance().execute(loadTask);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(itemAdapter);

        mEmptyView.findViewById(R.id.btn_schedule_add).setOnClickListener(new EditClickListener(3, this));
        mEmptyView.findViewById(R.id.btn_user_login).setOnClickListener(new BackClickListener2(3, this));
        mEmptyView.findViewById(R.id.btn_user_logout).setOnClickListener(new LogoutClickListener(5, this));

        // Run here too, so the right panel shows before the first list arrives.
        updateEmptyState();
    }
    public final void updateEmptyState()
    {
        // Counts all schedules in the activity's Realm on the calling thread; zero shows the empty
        // panel and removes the list with GONE.
        if (RealmSchedule.getAllModelNum(((BaseActivity)getActivity()).getRealm()) == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh event)
    {
        // Refresh type 2 is ignored; every other type starts a new load.
        if (event.getRefreshType() == 2) {
            return;
        }

        ViewRunnable loadTask = new ViewRunnable(2, this);
        CSThreadpoolExecutorHelper.getInstance().execute(loadTask);
    }

    /**
     * Carrier for a loaded list; its raw items are assigned to the adapter as they are.
     */
    public static final class ListDataEvent {
        public ArrayList items;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListDataEvent event)
    {
        ArrayList items = event.items;

        // The list is swapped without diffing, then the empty state is checked again against the
        // Realm.
        itemAdapter.models = items;
        itemAdapter.notifyDataSetChanged();

        updateEmptyState();
    }
}
