/*
 * Loads one year of record statistics from the default Realm and hands them to RecordActivity. It
 * first writes the activity's tab ids and tab titles. It then builds a year summary model,
 * followed by one model per schedule that has records in that year. Each schedule model carries
 * totals, achievements, the longest daily streak and a graph. The schedule models are sorted, the
 * Realm is closed, and a ListUpdateTask with the list is run on the main-thread executor.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.views.CalendarGraphView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RecordLoadTask implements Runnable {
    public final RecordActivity activity;
    /**
     * Year 0 gets a string-resource title and the yearly graph; any other year gets the monthly
     * graph.
     */
    public final int year;

    /**
     * @param activity the record activity.
     * @param year the showing year.
     */
    public RecordLoadTask(final RecordActivity activity, final int year) {
        this.activity = activity;
        this.year = year;
    }

    @Override
    public void run() {
        final RecordActivity activity = this.activity;

        // The instance serves every query below and is closed only after all models are built,
        // just before the result is posted.
        final io.realm.Realm realm = io.realm.Realm.getDefaultInstance();

        // getRecordYears is queried twice: once for these ids and once for the titles, one title
        // per year value.
        activity.tabIds = DisplayHelper.getRecordYears(realm);

        final Context context = activity.getBaseContext();
        final ArrayList<String> titleList = new ArrayList<>();

        for (int item : DisplayHelper.getRecordYears(realm)) {
            final String title;

            // A year value of 0 takes a localized string title; any other year is shown as its
            // number.
            if (item == 0) {
                title = context.getString(2131820580);
            } else {
                title = String.valueOf(item);
            }

            titleList.add(title);
        }

        activity.titleList = titleList;

        final List<DataDisplayModel> result = new ArrayList<>();

        // The summary model goes first, and only the schedule models are sorted later, so it stays
        // at the head of the list.
        result.add(DisplayHelper.buildYearModel(context, realm, true, this.year));

        final Set<String> AllScheduleIdsByYear = RealmRecord.getAllScheduleIdsByYear(realm, this.year);
        final List<DataDisplayModel> displayModelList = new ArrayList<>();

        DataDisplayModel displayModel;
        RealmSchedule realmSchedule;
        int continuousDayNum;

        Calendar gcEnd;
        Calendar gcStart;
        RealmResults<RealmRecord> recordList;
        Iterator<RealmRecord> recordIterator;
        int continuousDayNumMax;
        int continuousDay;
        long intervalDay;

        for (String item : AllScheduleIdsByYear) {
            // A schedule id with no matching RealmSchedule turns the model into null, so that id
            // is left out of the list.
            displayModel = new DataDisplayModel(46);
            realmSchedule = RealmSchedule.getModelById(realm, item);
            gcEnd = null;

            if (realmSchedule == null) {
                displayModel = null;
            } else {
                displayModel.setTitle(realmSchedule.getName());
                displayModel.setIconName(realmSchedule.getIcon(context));
                displayModel.setScheduleId(realmSchedule.getUniqueID());
                displayModel.setDisabled(realmSchedule.isDisabled());
                displayModel.setDisplayIndex(realmSchedule.getDisplayIndex());
                displayModel.setTotalDayNum(RealmRecord.getTotalDaysByScheduleId(realm, realmSchedule.getUniqueID(), this.year));
                displayModel.setAchievementNum(RealmAchievement.getModelNumByYear(realm, realmSchedule.getUniqueID(), this.year));

                continuousDayNum = 0;

                gcStart = new GregorianCalendar();
                recordList = RealmRecord.getAllModelsByScheduleIdByYear(realm, realmSchedule.getUniqueID(), this.year);

                // A null result leaves the streak at 0. A non-null but empty list yields 1,
                // because the running maximum starts at 1.
                if (recordList == null) {
                    //nop.
                } else {
                    // longest run of records on consecutive days
                    continuousDayNumMax = 1;
                    continuousDay = 1;

                    recordIterator = recordList.iterator();

                    while (recordIterator.hasNext()) {
                        final RealmRecord model = (RealmRecord) recordIterator.next();

                        // gcEnd holds the previous record's date. Only neighbours in iteration
                        // order that are exactly one day apart extend a run, and a same-day
                        // duplicate (interval 0) resets it. For example, days 3, 4, 5 and 7 give
                        // runs of 3 and 1, so the streak is 3.
                        gcStart.set(model.getYear(), model.getMonth(), model.getDay());

                        if (gcEnd == null) {
                            gcEnd = new GregorianCalendar();
                        } else {
                            intervalDay = CalendarHelper.daysBetween(gcStart, gcEnd);

                            if (intervalDay == 1) {
                                ++continuousDay;
                            } else {
                                continuousDayNumMax = Math.max(continuousDayNumMax, continuousDay);
                                continuousDay = 1;
                            }
                        }

                        gcEnd.set(model.getYear(), model.getMonth(), model.getDay());
                    }

                    // The last run is merged here because the loop only folds a run into the
                    // maximum when it breaks.
                    continuousDayNum = Math.max(continuousDayNumMax, continuousDay);
                    continuousDayNum = Math.max(continuousDayNum, 0);
                }

                displayModel.setContinuousDayNum(continuousDayNum);
                displayModel.setCreateAt(realmSchedule.getCreateAt());
                displayModel.setStartAt(realmSchedule.getStartAt());

                // Year 0 uses the yearly graph, any other year the monthly one.
                if (this.year == 0) {
                    displayModel.setCalendarGraphData(CalendarReportHelper.buildSimpleGraphData(context, realm, item, this.year, CalendarGraphView.GraphType.YEARLY), CalendarGraphView.GraphType.YEARLY);
                } else {
                    displayModel.setCalendarGraphData(CalendarReportHelper.buildSimpleGraphData(context, realm, item, this.year, CalendarGraphView.GraphType.MONTHLY_SMALL), CalendarGraphView.GraphType.MONTHLY_SMALL);
                }
            }

            if (displayModel == null) {
                //nop.
            } else {
                displayModelList.add(displayModel);
            }
        }

        // Only the schedule models are sorted, with DisplayModelComparator(1), before they are
        // appended after the summary.
        Collections.sort(displayModelList, new DisplayModelComparator(1));

        result.addAll(displayModelList);

        realm.close();
        // The list is handed to the main thread with code 4; the activity fields above were set
        // directly on the running thread.
        CSThreadpoolExecutorHelper.getMainThreadInstance().execute(new ListUpdateTask(activity, 4, result));
    }
}
