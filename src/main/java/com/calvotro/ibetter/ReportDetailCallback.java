package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.ReportDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that opens the month report for the given year and month (0-based); holds the
 * activity until invoked.
 */
public final class ReportDetailCallback implements Function0 {
    public final MainActivity activity;
    public final int year;
    public final int month;

    public ReportDetailCallback(MainActivity activity, int year, int month) {
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    @Override
    public final Object invoke() {
        // Argument order here is year, activity, month, unlike the constructor's activity, year,
        // month.
        ReportDetailActivity.ReportDetailLauncher.startMonthReport(year, activity, month);
        return Unit.INSTANCE;
    }
}
