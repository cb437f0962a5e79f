package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.ReportDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that opens the month report screen for one report and tab; holds the activity
 * until invoked.
 */
public final class ReportDetailCallback implements Function0 {
    public final MainActivity activity;
    public final int reportIndex;
    public final int tabIndex;

    public ReportDetailCallback(MainActivity activity, int reportIndex, int tabIndex) {
        this.activity = activity;
        this.reportIndex = reportIndex;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Object invoke() {
        // Argument order here is index, activity, tab, unlike the constructor's activity, index,
        // tab.
        ReportDetailActivity.ReportDetailLauncher.startMonthReport(reportIndex, activity, tabIndex);
        return Unit.INSTANCE;
    }
}
