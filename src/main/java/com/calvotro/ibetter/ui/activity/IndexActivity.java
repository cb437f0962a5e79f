/*
 * Shows every schedule that isn't disabled in a drag-sort list, lets a drop move the row inside
 * the adapter, and leaves storing the order to the save button's action. Disabled schedules never
 * reach the adapter, so they cannot be reordered here.
 */
package com.calvotro.ibetter.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter;
import com.calvotro.ibetter.ViewClickAction;
import com.calvotro.ibetter.models.RealmSchedule;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorders the active schedules by dragging; save stores the new order (ViewClickAction kind 4).
 */
public class IndexActivity extends CustomSwipeBackActivity {
    public static final int DEFAULT_MODE = 0;

    @BindView(R.id.drag_sort_listview)
    DragSortListView mDragSortListView;

    public ScheduleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);

        ArrayList<RealmSchedule> items = new ArrayList<>();
        List<RealmSchedule> all = RealmSchedule.getAllModels(getRealm());
        // copyFromRealm gives unmanaged copies, so the adapter can hold and reorder them without a
        // write transaction.
        for (RealmSchedule schedule : getRealm().copyFromRealm(all)) {
            if (!schedule.isDisabled()) {
                items.add(schedule);
            }
        }
        adapter = new ScheduleAdapter(this, items);
        mDragSortListView.setAdapter(adapter);
        mDragSortListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Only the adapter's list changes here; nothing is stored until save is pressed.
                adapter.move(from, to);
            }
        });

        final ViewClickAction save = new ViewClickAction(4, this);
        findViewById(R.id.save).setOnClickListener(v -> save.invoke(v));
    }
}
