/*
 * One Runnable type that performs one of six actions chosen by kind. Each action casts target to
 * the type it needs, so a mismatched target throws ClassCastException. Kinds 1 and 4 act directly
 * on a view group or view, kind 3 shows a dialog for an intro fragment, and any kind outside 0 to
 * 4 requests the soft keyboard for a view. Kinds 0 and 2 read the default Realm, build a list of
 * DataDisplayModel rows and post it on the default EventBus inside the matching fragment's event
 * class.
 */
package com.calvotro.ibetter;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RecordChartModel;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ViewRunnable implements Runnable
{
  /**
   * Selects the branch in run; values other than 0 to 4 fall through to the keyboard branch.
   */
  public final int kind;
  /**
   * Cast inside run to a View, ViewGroup, ListFragment, BaseIntroFragment or AchievementFragment,
   * depending on kind.
   */
  public final Object target;

  public ViewRunnable (int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run ()
  {
    switch (kind)
    {
      // The default label is listed first but still matches only kinds that have no case of their
      // own.
      default:
      {
        View view = (View)target;
        // The keyboard is requested for the target view through the InputMethodManager of that
        // view's own context.
        ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
        break;
      }

      case 1:
      {
        ((ViewGroup)target).removeAllViews();
        break;
      }

      case 2:
      {
        ListFragment fragment = (ListFragment)target;
        // A fragment without a context posts nothing.
        if (fragment.getContext() != null)
        {
          // The Realm instance is opened and closed within this one run, so it stays on a single
          // thread.
          Realm realm = Realm.getDefaultInstance();
          Context context = fragment.getContext();
          List<RealmSchedule> models = RealmSchedule.getAllModels(realm);
          ArrayList<DataDisplayModel> display = null;
          // With no schedules, display stays null, and the event below carries null items.
          if (models != null && models.size() != 0)
          {
            display = new ArrayList<>();
            final ArrayList<String> disabledSchedules = new ArrayList<>();
            for (RealmSchedule model : models)
            {
              DataDisplayModel displayModel = DisplayHelper.buildScheduleDisplay(context, realm, model, true);
              // Disabled schedules are left out of the list; only their icon names are kept, for
              // the paused summary row.
              if (displayModel.isDisabled())
                disabledSchedules.add(displayModel.getIconName());
              else
                display.add(displayModel);
            }
            if (disabledSchedules.size() > 0)
            {
              DataDisplayModel disableModel = new DataDisplayModel();
              disableModel.setViewType(47);
              disableModel.setPausedIcons(disabledSchedules);
              int num = disabledSchedules.size();
              String countStr = String.valueOf(num);
              String text = MessageFormat.format(context.getString(2131821114), num);
              SpannableString spannableString = new SpannableString(text);
              int color = context.getResources().getColor(2131100530);
              // The color and style spans cover the first countStr.length() characters. For
              // example, 12 paused schedules give countStr "12" and spans over characters 0 to 2,
              // which highlights the count only when the formatted text begins with it.
              spannableString.setSpan(new ForegroundColorSpan(color), 0, countStr.length(), 0);
              spannableString.setSpan(new StyleSpan(1), 0, countStr.length(), 0);
              disableModel.setSpannableString(spannableString);
              display.add(disableModel);
            }
            // Rows of view types 41 and 49 always end a non-empty list, after any paused summary
            // row.
            DataDisplayModel addModel = new DataDisplayModel();
            addModel.setViewType(41);
            display.add(addModel);
            DataDisplayModel historyModel = new DataDisplayModel();
            historyModel.setViewType(49);
            display.add(historyModel);
          }
          // Realm is closed on both the empty and non-empty paths, before the event is posted.
          realm.close();
          EventBus bus = EventBus.getDefault();
          ListFragment.ListDataEvent event = new ListFragment.ListDataEvent();
          event.items = display;
          bus.post(event);
        }
        break;
      }

      case 3:
      {
        BaseIntroFragment fragment = (BaseIntroFragment)target;
        // The returned dialog is stored on the fragment as loadingDialog, and the listener wraps
        // that same fragment.
        fragment.loadingDialog = PrivacyDialogHelper.show(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView(), new SettingsDialogListener(fragment));
        break;
      }

      case 4:
      {
        ((View)target).setEnabled(true);
        break;
      }

      case 0:
      {
        AchievementFragment fragment = (AchievementFragment)target;
        Context context = fragment.getContext();
        // Without a context nothing is built or posted.
        if (context == null)
          break;
        Realm realm = Realm.getDefaultInstance();
        // showAll is passed only to the achievement group built with 4 further down; year selects
        // the chart data.
        boolean isYearUnLock = fragment.showAll;
        int year = fragment.year;
        ArrayList<DataDisplayModel> models = new ArrayList<>();
        // Summary row: schedule count, recorded days, finished count and maximum streak, each
        // converted to text.
        DataDisplayModel statusModel = new DataDisplayModel(5);
        statusModel.setTitle(String.valueOf(RealmSchedule.getAllModelNum(realm)));
        statusModel.setSubTitle(String.valueOf(RealmRecord.getTotalRecordedDaysByYear(realm, 0)));
        statusModel.setSummary(String.valueOf(RealmRecord.getFinishedModelsNum(realm)));
        statusModel.setHint(String.valueOf(DisplayHelper.getMaxStreak(realm)));
        models.add(statusModel);
        // Day-of-year row: its title is the current year, and its text fills the week number, day
        // of year and days left into a format string.
        DataDisplayModel dayofYearModel = new DataDisplayModel(37);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        String yearStr = String.valueOf(curYear);
        int weekNum = CalendarHelper.getWeekOfYear(context, calendar);
        String prehensStr = String.valueOf(weekNum);
        int dayofYear = calendar.get(Calendar.DAY_OF_YEAR);
        String dayofYearStr = String.valueOf(dayofYear);
        // getActualMaximum gives 365 or 366, so day 100 of a 365-day year leaves 265 days.
        int left = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        String leftStr = String.valueOf(left);
        dayofYearModel.setTitle(yearStr);
        // Outside Chinese (plain numbers), week and day become ordinal text, which then replaces the
        // strings searched for below.
        if (!AppStateUtils.isChineseLocale(context))
        {
          prehensStr = CalendarHelper.toOrdinal(CalendarHelper.getWeekOfYear(context, calendar));
          dayofYearStr = CalendarHelper.toOrdinal(calendar.get(Calendar.DAY_OF_YEAR));
        }
        String text = MessageFormat.format(context.getString(2131820575), prehensStr, dayofYearStr, leftStr);
        SpannableString spannableString = new SpannableString(text);
        // Each span starts at the first occurrence of its value's text in the formatted string, so
        // the highlights follow the text, not the argument positions.
        int prehensIndex = text.indexOf(prehensStr);
        int dayofYearIndex = text.indexOf(dayofYearStr);
        int leftIndex = text.indexOf(leftStr);
        int weekNumColor = context.getResources().getColor(2131100543);
        spannableString.setSpan(new ForegroundColorSpan(weekNumColor), prehensIndex, prehensStr.length() + prehensIndex, 0);
        int dayofYearColor = context.getResources().getColor(2131100543);
        spannableString.setSpan(new ForegroundColorSpan(dayofYearColor), dayofYearIndex, dayofYearStr.length() + dayofYearIndex, 0);
        int leftColor = context.getResources().getColor(2131100543);
        spannableString.setSpan(new ForegroundColorSpan(leftColor), leftIndex, leftStr.length() + leftIndex, 0);
        spannableString.setSpan(new StyleSpan(1), prehensIndex, prehensStr.length() + prehensIndex, 0);
        spannableString.setSpan(new StyleSpan(1), dayofYearIndex, dayofYearStr.length() + dayofYearIndex, 0);
        spannableString.setSpan(new StyleSpan(1), leftIndex, leftStr.length() + leftIndex, 0);
        dayofYearModel.setSpannableString(spannableString);
        models.add(dayofYearModel);
        ArrayList<DataDisplayModel> yearBestModels = new ArrayList<>();
        DataDisplayModel yearHeadModel = new DataDisplayModel(21);
        DataDisplayModel footerModel = new DataDisplayModel(22);
        // yearDay holds the current year, which feeds both the subtitle and buildYearModel.
        int yearDay = Calendar.getInstance().get(Calendar.YEAR);
        String maxRecords = context.getString(2131821002);
        String yearStr2 = String.valueOf(yearDay);
        yearHeadModel.setTitle(maxRecords);
        yearHeadModel.setSubTitle(yearStr2);
        yearBestModels.add(yearHeadModel);
        DataDisplayModel yearDisplay = DisplayHelper.buildYearModel(context, realm, Boolean.FALSE, yearDay);
        yearBestModels.add(yearDisplay);
        yearBestModels.add(footerModel);
        models.addAll(yearBestModels);
        ArrayList<DataDisplayModel> records = new ArrayList<>();
        DataDisplayModel headModel = new DataDisplayModel(42);
        DataDisplayModel chartModel = new DataDisplayModel(44);
        DataDisplayModel footModel = new DataDisplayModel(22);
        ArrayList<ChartEntry> entryList = new ArrayList<>();
        // The chart uses the fragment's chosen year, while the rows above use the current year.
        Map<Integer, Integer> entriesMap = RealmRecord.getAllModelWeeklyCountMapByYear(context, realm, year);
        Iterator it = entriesMap.keySet().iterator();
        while (it.hasNext())
        {
          int week = ((Integer) it.next()).intValue();
          int count = entriesMap.get(Integer.valueOf(week)).intValue();
          // Each map entry becomes one point, with x as the week and y as its count.
          ChartEntry entry = new ChartEntry(0, 0);
          entry.data = null;
          entry.y = (float) count;
          entry.x = (float) week;
          entryList.add(entry);
        }
        // Sorting with FloatValueComparator sets the entry order regardless of the map's iteration
        // order.
        Collections.sort(entryList, new FloatValueComparator());
        RecordChartModel data = new RecordChartModel(year, entryList);
        chartModel.setChartYear(year);
        chartModel.setChartData(data);
        headModel.setTitle(context.getString(2131821152));
        headModel.setChartYear(year);
        List<Integer> existsYears = RealmRecord.getYearsExistsRecords(realm, null);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The current year is inserted at the front if absent, then the reverse puts it last: [A,
        // B] without the current year C becomes [C, A, B], then [B, A, C].
        if (!existsYears.contains(thisYear))
          existsYears.add(0, Integer.valueOf(thisYear));
        Collections.reverse(existsYears);
        headModel.setChartYears(existsYears);
        records.add(headModel);
        records.add(chartModel);
        records.add(footModel);
        models.addAll(records);
        // Achievement groups are appended in this order: 1, the mood block, then 3, 4, 5, 6, 7 and
        // 8. Any null group is skipped, and the order of additions is the row order in the posted
        // event.
        ArrayList<DataDisplayModel> yearsModels = DisplayHelper.buildAchievementList(context, realm, null, 1, false);
        if (yearsModels != null)
          models.addAll(yearsModels);
        RealmRecord latestMoodRecord = RealmRecord.getLatastModelWithMood(realm);
        // The mood block of header, record row and footer is added only when
        // getLatastModelWithMood returns a record.
        if (latestMoodRecord != null)
        {
          DataDisplayModel moodHeadModel = new DataDisplayModel(21);
          moodHeadModel.setTitle(context.getString(2131820895));
          DataDisplayModel moodFooterModel = new DataDisplayModel(22);
          DataDisplayModel moodDisplayModel = DisplayHelper.buildRecordModel(context, realm, latestMoodRecord, context.getResources().getStringArray(2130903050), false, false, false, true);
          models.add(moodHeadModel);
          models.add(moodDisplayModel);
          models.add(moodFooterModel);
        }
        ArrayList<DataDisplayModel> chartModels = DisplayHelper.buildAchievementList(context, realm, null, 3, false);
        if (chartModels != null)
          models.addAll(chartModels);
        ArrayList<DataDisplayModel> weekliesModels = DisplayHelper.buildAchievementList(context, realm, null, 4, isYearUnLock);
        if (weekliesModels != null)
          models.addAll(weekliesModels);
        ArrayList<DataDisplayModel> topsModels = DisplayHelper.buildAchievementList(context, realm, null, 5, false);
        if (topsModels != null)
          models.addAll(topsModels);
        ArrayList<DataDisplayModel> perfectDayModels = DisplayHelper.buildAchievementList(context, realm, null, 6, false);
        if (perfectDayModels != null)
          models.addAll(perfectDayModels);
        ArrayList<DataDisplayModel> modeMoodModels = DisplayHelper.buildAchievementList(context, realm, null, 7, false);
        if (modeMoodModels != null)
          models.addAll(modeMoodModels);
        ArrayList<DataDisplayModel> bestDaysModels = DisplayHelper.buildAchievementList(context, realm, null, 8, false);
        if (bestDaysModels != null)
          models.addAll(bestDaysModels);
        // Realm closes only after every row is built, just before the list is posted.
        realm.close();
        EventBus bus = EventBus.getDefault();
        AchievementFragment.AchievementListEvent event = new AchievementFragment.AchievementListEvent();
        event.items = models;
        bus.post(event);
        break;
      }
    }
  }
}
