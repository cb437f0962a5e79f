/*
 * Runnable that applies a finished result to a screen, with type choosing the work. Type 0 takes
 * target as a BaseActivity and argument as a JSON string, and runs the achievement check against
 * the activity's decor view. Type 4 takes target as a RecordActivity and argument as an ArrayList
 * of rows for its adapter, and builds year tabs on the first run. The casts throw when a caller
 * pairs a type with the wrong objects.
 */
package com.calvotro.ibetter;

import kotlin.jvm.internal.Intrinsics;

import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;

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

                // "this$0" is only the name shown in the null-check message; a null activity
                // throws here before the achievement check runs.
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Perform the achievement check
                BaseAchievement.checkAchievementsWithEntry(
                        activity,
                        activity.getWindow().getDecorView(),
                        dataJson,
                        0L,
                        2);
                break;
            case 4:
                RecordActivity recordActivity = (RecordActivity) obj;

                Intrinsics.checkNotNullParameter(recordActivity, "this$0");

                // Tabs are built only on the first run. isFirstLoad is cleared first, so later
                // runs refresh the rows without adding duplicate tabs.
                if (recordActivity.isFirstLoad) {
                    recordActivity.isFirstLoad = false;
                    RecordBinding binding = recordActivity.binding;
                    if (binding == null) {
                        // Reaching this means binding was never set. The Intrinsics call throws,
                        // so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ArrayList titleList = recordActivity.titleList;
                    if (titleList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titleList");
                        throw null;
                    }

                    Iterator titles = titleList.iterator();
                    while (titles.hasNext()) {
                        String title = (String) titles.next();
                        // A tab is added as selected only when its title equals the decimal text
                        // of currentYear; all other titles are added unselected.
                        boolean selected =
                                Intrinsics.areEqual(
                                        title,
                                        String.valueOf(recordActivity.currentYear));
                        TabLayout tabLayout = (TabLayout) binding.tabLayout;
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(title);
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

                // The whole list is replaced, not merged, and a full refresh follows, so the shown
                // rows are exactly the passed ArrayList.
                adapter.models = result; // Set the new data model
                adapter.notifyDataSetChanged();
                break;

            // Kinds 1, 2, 3 and any other value are started by nothing in the app; they wait in
            // pending/ListUpdateLibraryTasks.
        }
    }
}
