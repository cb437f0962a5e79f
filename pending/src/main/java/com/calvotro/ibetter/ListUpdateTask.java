package com.calvotro.ibetter;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.calvotro.clover_app.models.presentaion.CSAdBaseHybridModel;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.google.android.material.tabs.TabLayout;

import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * One runnable carrying a target, an argument and a type. The type picks how the target and
 * argument are cast and used, so each caller must pair them to match its case.
 */
public final class ListUpdateTask implements Runnable {

    public final Object target;
    public final Object argument;

    public final int type;

    public ListUpdateTask(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        Object obj = target;
        Object obj2 = argument;
        switch (this.type) {
            case 0:
                BaseActivity activity = (BaseActivity) obj;
                String dataJson = (String) obj2;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Perform the achievement check
                BaseAchievement.checkAchievementsWithEntry(
                        activity,
                        activity.getWindow().getDecorView(),
                        dataJson,
                        0L,
                        2);
                break;
            case 1:
                View view = (View) obj2;
                CSAdBaseHybridModel.Companion.attachToView((CSAdBaseHybridModel) obj, view);
                break;
            case 2:
                Callable callable = (Callable) obj;
                // The callable's result or its exception completes the future, so no waiter is
                // left hanging.
                FutureResult future = ((AsyncTaskExecutor.ResultHolder) obj2).this$0;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            case 3:
                ((ImageLoadCallbackSimple) obj)
                        .viewHolder.imageView.setImageBitmap((Bitmap) obj2);
                break;
            case 4:
                RecordActivity recordActivity = (RecordActivity) obj;

                Intrinsics.checkNotNullParameter(recordActivity, "this$0");

                // Tabs are built only on the first load; later runs only replace the adapter data.
                // Clearing the flag first keeps the tabs from being added twice.
                if (recordActivity.isFirstLoad) {
                    recordActivity.isFirstLoad = false;
                    RecordBinding binding = recordActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ArrayList titleList = recordActivity.titleList;
                    if (titleList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titleList");
                        throw null;
                    }

                    Iterator titles = ((ArrayList) titleList).iterator();
                    while (titles.hasNext()) {
                        String title = (String) titles.next();
                        boolean selected =
                                Intrinsics.areEqual(
                                        title,
                                        String.valueOf(recordActivity.currentYear));
                        TabLayout tabLayout = (TabLayout) binding.tabLayout;
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(title);
                        // A tab is selected when its title equals the current year as text.
                        tabLayout.addTab(tab, selected);
                    }
                }

                ArrayList result = (ArrayList) obj2;

                // Update the adapter data and notify changes
                ScheduleAdapter3 adapter = recordActivity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                adapter.models = result; // Set the new data model
                adapter.notifyDataSetChanged();
                break;

            // Any other type runs the task and logs a failure to the Sentry logger instead of
            // throwing it.
            default:
                Runnable task = (Runnable) obj2;
                io.sentry.cache.h observer = (io.sentry.cache.h) obj;

                // Execute the task safely
                try {
                    task.run();
                } catch (Throwable throwable) {
                    observer.a.getLogger()
                            .log(
                                    SentryLevel.ERROR,
                                    "Serialization task failed",
                                    throwable);
                }
                break;
        }
    }
}
