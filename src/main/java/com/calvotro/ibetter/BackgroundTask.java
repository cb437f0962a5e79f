package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.fragment.ListFragment;

import java.util.ArrayList;
import java.util.Calendar;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Deferred work picked by kind. Kind 1: an honored list whose honor was cancelled is hidden (the
 * counterpart of MainThreadRunnable's kind 0). Kind 2: the schedule list's rows for today are
 * built on a pool thread and posted as ListFragment.ListDataEvent.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((HonoredListView) target).setVisibility(View.GONE);
                break;
            case 2: {
                ListFragment fragment = (ListFragment) target;
                Realm realm = Realm.getDefaultInstance();
                try {
                    ArrayList items = DisplayHelper.buildScheduleModels(fragment.getContext(), realm, Calendar.getInstance(), false);
                    ListFragment.ListDataEvent event = new ListFragment.ListDataEvent();
                    event.items = items;
                    EventBus.getDefault().post(event);
                } finally {
                    realm.close();
                }
                break;
            }
        }
    }
}
