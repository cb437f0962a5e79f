/*
 * Runs inside a Realm transaction: it reads the fragment's context, builds the home rows for date
 * from that transaction's Realm, and posts them with the scrollToTop flag on the EventBus. The
 * event is posted from the thread running the transaction, so HomeFragment receives it on whatever
 * thread its subscriber method asks EventBus for.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.ui.fragment.HomeFragment;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Background transaction that builds the home list rows for one day and posts them to the
 * fragment as a HomeListEvent.
 */
public final class ScheduleLoadTask implements Realm.Transaction {
    public final HomeFragment fragment;
    public final Calendar date;
    public final boolean scrollToTop;

    public ScheduleLoadTask(HomeFragment fragment, Calendar date, boolean scrollToTop) {
        this.fragment = fragment;
        this.date = date;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public final void execute(Realm realm) {
        Context context = fragment.getContext();
        // The fragment may be detached before the transaction runs; nothing is posted then.
        if (context == null) {
            return;
        }
        HomeFragment.HomeListEvent event = new HomeFragment.HomeListEvent();
        // The Realm handed to execute is used rather than another instance, so the rows are built
        // from the data seen by this transaction.
        event.items = DisplayHelper.buildScheduleModels(context, realm, date, true);
        event.scrollToTop = scrollToTop;
        EventBus.getDefault().post(event);
    }
}
