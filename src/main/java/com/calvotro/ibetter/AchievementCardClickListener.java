/*
 * Handles a tap on one of the pattern cards: it collapses and deselects every other card in views,
 * opens the tapped card's explanation frame, and builds that frame's detail controls the first
 * time only. The pattern_permonth and pattern_perweek cards get a snapping number list whose
 * scroll listener writes the chosen count back. The pattern_weekday card gets two rows of options
 * driven by AchievementOptionClickListener. The method then records the card's type code in the
 * model and, when the adapter has a TaskWrapper, in the EditActivity it targets. If the type
 * changed, it also records the number the card currently shows.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.LinearSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.EditActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

public final class AchievementCardClickListener implements View.OnClickListener {
    /**
     * Supplies the context used for inflating and for resources, and the optional taskWrapper
     * whose target receives the chosen values.
     */
    public final ScheduleAdapter3 adapter;
    /**
     * The card views that share this listener; elements are cast to View and told apart by ID, so
     * each card needs its own ID.
     */
    public final ArrayList views;
    /**
     * Holds the stored pattern: getAchievementValue is the type code (3, 2 or 1) and
     * getAchievementNum the count or option bit mask.
     */
    public final DataDisplayModel model;

    public AchievementCardClickListener(
            ScheduleAdapter3 adapter,
            ArrayList views,
            DataDisplayModel model) {
        this.adapter = adapter;
        this.views = views;
        this.model = model;
    }

    @Override
    public final void onClick(final View v) {
        // Hide others
        for (View view : (ArrayList<View>) this.views) {
            // The tapped card matches its own ID and is skipped here; it is selected and opened
            // just below.
            if (view.getId() != v.getId()) {
                view.findViewById(R.id.achievementExplanation).setVisibility(View.GONE);
                view.findViewById(R.id.achievementCard).setSelected(false);
            }
        }
        // Show the indicated
        v.findViewById(R.id.achievementCard).setSelected(true);
        final ImageView iconStatus = (ImageView) v.findViewById(R.id.achievementIconStatus);
        final FrameLayout core = (FrameLayout) v.findViewById(R.id.achievementExplanation);
        core.setVisibility(View.VISIBLE);
        // Initialize detail views
        final int patternNum = this.model.getAchievementNum();
        final int patternType = this.model.getAchievementValue();
        // Detail views are built once per card; a later tap finds children already in the frame
        // and only reopens it, keeping the earlier scroll or option state.
        if (core.getChildCount() == 0) {
            switch (v.getId()) {
                case R.id.pattern_permonth:
                    // Setup views
                    final View innerViewDaily = LayoutInflater.from(this.adapter.context).inflate(R.layout.pattern_records_holder, null);
                    final TextView countDaily = (TextView) innerViewDaily.findViewById(R.id.pattern_circle_count);
                    final TextView titleDaily = (TextView) innerViewDaily.findViewById(R.id.pattern_name);
                    final TextView detailDaily = (TextView) innerViewDaily.findViewById(R.id.pattern_holder_detail);
                    // The label starts at count 1; the scroll listener rewrites it with the real
                    // count whenever the list's scroll state changes.
                    countDaily.setText(
                            MessageFormat.format(
                                    this.adapter.context.getResources().getString(R.string.achievement_month_times),
                                    1));
                    titleDaily.setText(R.string.title_pattern_des_month);
                    detailDaily.setText(R.string.achieve_daily_detail);
                    final RecyclerView listDaily = (RecyclerView) innerViewDaily.findViewById(R.id.achievement_monthes);
                    final ItemAdapter rateAdapterDaily = new ItemAdapter(
                            this.adapter.context,
                            ViewHelper.dp2px(40));
                    final ArrayList<ItemAdapter.TextItem> itemsDaily = new ArrayList<>();
                    // Thirty entries, labels and values 1 to 30, so position p holds count p + 1.
                    for (int i = 1; i <= 30; i++) {
                        itemsDaily.add(new ItemAdapter.TextItem(String.valueOf(i), i));
                    }
                    rateAdapterDaily.items = itemsDaily;
                    listDaily.setAdapter(rateAdapterDaily);
                    listDaily.setLayoutManager(new LinearLayoutManager(this.adapter.context));
                    // The listener keeps this object to reach the model, the adapter's context and
                    // the taskWrapper.
                    listDaily.addOnScrollListener(new AchievementMonthScrollListener(this, countDaily));
                    // Snapping makes the list come to rest aligned on an entry rather than between
                    // two.
                    new LinearSnapHelper().attachToRecyclerView(listDaily);
                    // The list scrolls to the stored count only if the stored type is per month (3);
                    // count N maps to position N minus 1.
                    if (patternType == 3) {
                        listDaily.scrollToPosition(this.model.getAchievementNum() - 1);
                    }
                    // Add view
                    final FrameLayout.LayoutParams paramsHolderDaily = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    paramsHolderDaily.leftMargin = ViewHelper.dp2px(16);
                    paramsHolderDaily.rightMargin = ViewHelper.dp2px(16);
                    core.addView(innerViewDaily, paramsHolderDaily);
                    break;
                // Weekly
                case R.id.pattern_perweek:
                    // Setup views
                    final View innerViewWeek = LayoutInflater.from(this.adapter.context).inflate(
                            R.layout.pattern_records_holder,
                            null);
                    final TextView countWeek = (TextView) innerViewWeek.findViewById(R.id.pattern_circle_count);
                    final TextView titleWeek = (TextView) innerViewWeek.findViewById(R.id.pattern_name);
                    final TextView detailWeek = (TextView) innerViewWeek.findViewById(R.id.pattern_holder_detail);
                    countWeek.setText(
                            MessageFormat.format(
                                    this.adapter.context.getResources().getString(R.string.achievement_week_times),
                                    1));
                    titleWeek.setText(R.string.title_pattern_des_week);
                    detailWeek.setText(R.string.achieve_daily_detail);
                    final RecyclerView listWeek = (RecyclerView) innerViewWeek.findViewById(R.id.achievement_monthes);
                    final ItemAdapter rateAdapterWeek = new ItemAdapter(
                            this.adapter.context,
                            ViewHelper.dp2px(40));
                    final ArrayList<ItemAdapter.TextItem> itemsWeek = new ArrayList<>();
                    // Six entries, counts 1 to 6; unlike the month list, the item height is then
                    // taken from a dimension resource.
                    for (int i = 1; i <= 6; i++) {
                        itemsWeek.add(new ItemAdapter.TextItem(String.valueOf(i), i));
                    }
                    rateAdapterWeek.items = itemsWeek;
                    rateAdapterWeek.itemHeight = (int) this.adapter.context.getResources().getDimension(R.dimen.add_task_week_item_size);

                    listWeek.setAdapter(rateAdapterWeek);
                    listWeek.setLayoutManager(new LinearLayoutManager(this.adapter.context));
                    // Same flow as the month list, but this listener formats its label with the
                    // week string.
                    listWeek.addOnScrollListener(new AchievementWeekScrollListener(this, countWeek));
                    new LinearSnapHelper().attachToRecyclerView(listWeek);
                    // Scrolls only when the stored type is per week (2); count N sits at position
                    // N minus 1, so a stored 4 shows position 3.
                    if (patternType == 2) {
                        listWeek.scrollToPosition(this.model.getAchievementNum() - 1);
                    }
                    // Add view
                    final FrameLayout.LayoutParams paramsHolderWeek = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    paramsHolderWeek.leftMargin = ViewHelper.dp2px(16);
                    paramsHolderWeek.rightMargin = ViewHelper.dp2px(16);
                    core.addView(innerViewWeek, paramsHolderWeek);
                    break;
                // Option...
                case R.id.pattern_weekday:
                    // Setup views
                    final TableLayout innerViewOption = new TableLayout(this.adapter.context);
                    final TableRow rowOption = new TableRow(this.adapter.context);
                    final TableRow rowOption1 = new TableRow(this.adapter.context);
                    final LayoutInflater inflaterOption = LayoutInflater.from(this.adapter.context);
                    final TableRow.LayoutParams layoutParamsOption = new TableRow.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsOption.topMargin = ViewHelper.dp2px(4);
                    layoutParamsOption.bottomMargin = ViewHelper.dp2px(4);
                    layoutParamsOption.leftMargin = ViewHelper.dp2px(4);
                    layoutParamsOption.rightMargin = ViewHelper.dp2px(4);
                    // Weight 1 on every option shares each row's width equally among its options.
                    layoutParamsOption.weight = 1;
                    final String[] arrayOption = this.adapter.context.getResources().getStringArray(R.array.days_of_week);
                    // One listener serves every option and reads the option's index from its tag,
                    // set just below.
                    final AchievementOptionClickListener optionListener = new AchievementOptionClickListener(
                            this,
                            rowOption,
                            rowOption1);
                    for (int i = 0; i < arrayOption.length; i++) {
                        final TextView optionView = (TextView) inflaterOption.inflate(R.layout.pattern_option_holder, null);
                        optionView.setText(arrayOption[i]);
                        optionView.setTag(i);
                        // Click listener.
                        optionView.setOnClickListener(optionListener);

                        if (i < 4) {
                            rowOption.addView(optionView, layoutParamsOption);
                        } else {
                            rowOption1.addView(optionView, layoutParamsOption);
                        }
                    }
                    // Restore the selection stored as a bit mask
                    if (patternType == 1) {
                        // Bit ii of the stored mask stands for option ii minus 1, so bits 1 to 4
                        // map to the first row's children 0 to 3 and bits from 5 up to the second
                        // row's children. Example: 10 is 1010, bits 1 and 3, so the first row's
                        // children 0 and 2 are clicked.
                        final String format = Integer.toBinaryString(patternNum);
                        for (int i = format.length() - 1, ii = 0; i >= 0; i--, ii++) {
                            if (format.charAt(i) == '1') {
                                View finalTarget = null;
                                if (ii <= 4) {
                                    finalTarget = rowOption.getChildAt(ii - 1);
                                } else {
                                    finalTarget = rowOption1.getChildAt(ii - 5);
                                }
                                if (finalTarget != null) {
                                    // callOnClick runs the option listener, which selects the
                                    // option and rewrites the model's count and the EditActivity's
                                    // patternValue with the mask built so far.
                                    finalTarget.callOnClick();
                                }
                            }

                        }
                    }
                    // Add view
                    innerViewOption.addView(rowOption);
                    innerViewOption.addView(rowOption1);
                    final FrameLayout.LayoutParams paramsHolderOption = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    paramsHolderOption.leftMargin = ViewHelper.dp2px(16);
                    paramsHolderOption.rightMargin = ViewHelper.dp2px(16);
                    core.addView(innerViewOption, paramsHolderOption);
                    break;
                default:
                    break;
            }
        }
        // Daily, weekly, option
        int type = 0;
        switch (v.getId()) {
            case R.id.pattern_permonth:
                type = 3;
                break;
            case R.id.pattern_perweek:
                type = 2;
                break;
            case R.id.pattern_weekday:
                type = 1;
                break;
            default:
                break;
        }
        this.model.setAchievementValue(type);
        // Update result.
        TaskWrapper taskWrapper = this.adapter.taskWrapper;
        if (taskWrapper != null) {
            ((EditActivity) taskWrapper.target).patternType = type;
        }
        // A card picked in place of another stores the number it shows, not the other card's:
        // the options' bit mask (as AchievementOptionClickListener makes it) or the scrolled count.
        if (type != patternType) {
            int shown = 0;
            if (type == 1) {
                for (int i = 0; i < 8; i++) {
                    // Tags are boxed Integers set when the options were built, and findViewWithTag
                    // compares with equals, so the int i finds them.
                    final View option = core.findViewWithTag(i);
                    if (option != null && option.isSelected()) {
                        // Same encoding as the option listener: option 7 alone gives 1, otherwise
                        // option i sets bit i + 1; for example options 1 and 4 give 4 | 32 = 36.
                        shown = i == 7 ? 1 : shown | 1 << (i + 1);
                    }
                }
            } else {
                final RecyclerView list = (RecyclerView) core.findViewById(R.id.achievement_monthes);
                // The count is the first visible position plus one; with no item laid out yet the
                // call returns -1 (NO_POSITION), clamped to 0, so the count is 1. Example:
                // position 4 first visible gives 5.
                shown = Math.max(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition(), 0) + 1;
            }
            this.model.setAchievementNum(shown);
            if (taskWrapper != null) {
                ((EditActivity) taskWrapper.target).patternValue = shown;
            }
        }
    }
}
