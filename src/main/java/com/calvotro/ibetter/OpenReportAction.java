/*
 * A deferred action that, when invoked, opens the week report screen for the stored year and week
 * from the given main activity.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.calvotro.ibetter.ui.activity.ReportDetailActivity;

public final class OpenReportAction implements Function0 {
  public final MainActivity activity;
  public final int year;
  public final int week;

  public OpenReportAction(MainActivity activity, int year, int week) {
    this.activity = activity;
    this.year = year;
    this.week = week;
  }

  @Override
  public final Object invoke() {
    // The launcher takes the year first, then the activity, then the week.
    ReportDetailActivity.ReportDetailLauncher.startWeekReport(year, activity, week);
    return Unit.INSTANCE;
  }
}
