/*
 * Lists the paused schedules in a RecyclerView through ScheduleAdapter3. onCreate sets up the list
 * and the adapter, including its Realm, and only then queues DispatchRunnable2 kind 4 on the
 * shared thread pool. Because of that order, the adapter already exists by the time the built rows
 * arrive through showModels.
 */
package com.calvotro.ibetter.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.BackClickListener2;
import com.calvotro.ibetter.DispatchRunnable2;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.models.DataDisplayModel;

import java.util.ArrayList;

/**
 * The paused (disabled) schedules; their switches turn them back on. The rows are built off the
 * main thread (DispatchRunnable2 kind 4) and shown by PausedListRunnable.
 */
public class PausedListActivity extends CustomSwipeBackActivity {
    public static final int ZERO = 0;

    public ScheduleAdapter3 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paused_list);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleAdapter3(this);
        adapter.realm = getRealm();
        list.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new BackClickListener2(6, this));
        CSThreadpoolExecutorHelper.getInstance().execute(new DispatchRunnable2(4, this));
    }

    /**
     * Replaces the whole row list and redraws every row. Like any RecyclerView adapter change,
     * this has to run on the main thread. An empty list leaves an empty screen.
     */
    public void showModels(ArrayList<DataDisplayModel> models) {
        adapter.models = models;
        adapter.notifyDataSetChanged();
    }
}
