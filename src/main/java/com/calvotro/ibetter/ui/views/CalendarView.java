/*
 * Shows schedule progress as a scrollable calendar in one of three modes: weekly rows of seven day
 * cells, monthly six-by-seven grids, or yearly pages holding a graph or an empty notice.
 * loadPagesForMode fills the shared pages list with CalendarDay entries whose statuses come from
 * Realm queries. On the first load, showDate or finishLoadPages (after loadPagesAsync's
 * transaction) hands that list to CalendarAdapter and calls setUpViewsByMode to build the header
 * and the one reused RecyclerView; later loads only notify the adapter. In weekly and monthly
 * modes, scrolling to the list's end triggers a PageChangeListener that appends older pages.
 */
package com.calvotro.ibetter.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppStateUtils;
import com.calvotro.ibetter.CalendarReportHelper;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.LoadPagesTask;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.RealmCloseCallback;
import com.calvotro.ibetter.SpacingDecoration;
import com.calvotro.ibetter.models.CalendarColor;
import com.calvotro.ibetter.models.ColorGroup;
import com.calvotro.ibetter.models.Colors;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import java.util.Objects;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Public fields are read and written directly by the adapter, PageLoader, PageLoadTask and
 * PageRefreshTask, so renaming or hiding them affects those classes too.
 */
public class CalendarView extends LinearLayout {

    /**
     * Year and 0-based month of the date last passed to loadPagesForMode; the monthly onPageEnd
     * reads them at the time it runs and counts back from this month.
     */
    public int currentYear;
    public int currentMonth;
    /**
     * Page entries for the list, newest first in weekly and monthly modes. The first load shares
     * this same object with adapter.pages, so in-place appends by PageLoadTask and the monthly
     * loader reach the adapter once it is notified.
     */
    public List<CalendarDay> pages;
    public OnItemClickListener onItemClickListener;

    /**
     * Created once by init around recyclerView, so its scroll listener is attached to that list
     * even before the adapter is set on it.
     */
    public CalendarAdapter adapter;

    /**
     * Guards the one-time handoff of pages to the adapter and the view setup; loadPagesForMode
     * resets it when the first weekday preference changes, so the next load rebuilds both.
     */
    public boolean adapterInitialized = false;

    /**
     * A Calendar day constant from 1 (Sunday) to 7 (Saturday), reread from preferences by init. It
     * decides the header order, where each weekly row starts and how many previous-month days pad
     * a month grid.
     */
    public int firstDayOfWeek = Calendar.SUNDAY;

    public View homePageListView;

    /**
     * Set only in monthly mode once the list is measured: the header height plus six rows of width
     * / 7.
     */
    public int viewHeight;

    /**
     * Side of one weekly cell, (measured width minus 8dp) / 7. It is also the weekly row height
     * and the unit for the collapsed heights below.
     */
    public int cellWidth;

    public LinearLayout weekHeader;
    /**
     * Built lazily by setPageOpen and cleared each time the weekly layout is recomputed, so the
     * next toggle uses fresh heights.
     */
    public ValueAnimator pageAnimator;
    /**
     * True while the weekly list is expanded toward the parent's height; the expand icon flips it
     * only after setPageOpen has read the old value.
     */
    public boolean pageOpen = false;
    /**
     * Collapsed weekly height: five rows plus the header. smallHomeHeight is one row plus the
     * header.
     */
    public int normalHomeHeight;
    public int smallHomeHeight;
    /**
     * First visible adapter position plus 2, stored when a weekly scroll settles and on a day
     * click. The weekly setup restores the scroll with visiblePosition minus 2, so the default of
     * 2 means position 0.
     */
    public int visiblePosition = 2;
    /**
     * True while setHomeShrink has switched the weekly list to a horizontal strip.
     */
    public boolean homeShrink = false;
    public ImageView expandIcon;
    public FrameLayout pageContainer;
    /**
     * Fixed height given to the weekly header when it is added to this layout.
     */
    public static final int headerHeight = ViewHelper.dp2px(32);

    public int getNormalHomeHeight() {
        return normalHomeHeight;
    }

    public int getSmallHomeHeight() {
        return smallHomeHeight;
    }

    public int getMode() {
        return mode;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * One type for both levels of the list: a page carries cellType and a days list (7 for a week,
     * 42 for a month, none for a year), and each day carries its date, label and status. month
     * uses Calendar's 0-based numbering.
     */
    public static final class CalendarDay {
        public int cellType;

        public String label;

        /**
         * Raw list holding CalendarDay items; readers cast it to ArrayList<CalendarDay>.
         */
        public ArrayList days;

        public int year;
        public int month;
        public int day;
        /**
         * Colour class read by bindDayCell: 1 partly finished, 2 a record still unfinished, 3 and
         * 4 all finished, and any other value (0 by default) nothing finished.
         */
        public int status;

        public String scheduleId;

        public CalendarDay() {
        }

        /**
         * The first of a month gets the two-line month title instead of a number, which
         * bindDayCell detects by its line break and draws smaller; any other day gets its number,
         * so day 17 is labelled 17.
         */
        public CalendarDay(Context context, int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;

            if (day == 1) {
                label = formatMonthTitle(context, month, true);
            } else {
                label = String.valueOf(day);
            }
        }

        /**
         * A null record leaves status 0 and scheduleId null, so the cell is drawn as having
         * nothing finished; otherwise status is 2 for an unfinished record and 4 for a finished
         * one.
         */
        public CalendarDay(Context context, int year, int month, int day, RealmRecord record) {
            this(context, year, month, day);

            if (record != null) {
                scheduleId = record.getScheduleId();
                if (record.isUnfinished()) {
                    status = 2;
                } else {
                    status = 4;
                }
            }
        }
    }

    public CalendarView(@NonNull Context context) {
        super(context);
        init();
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Can be called again: recyclerView and adapter are only created when null, so a repeat call,
     * as loadPagesForMode makes, only rereads the first weekday preference.
     */
    public final void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        firstDayOfWeek = AppPreferences.getFirstDayOfWeek(getContext());
        if (this.recyclerView == null) {
            this.recyclerView = new RecyclerView(getContext(), null);
        }
        if (this.adapter == null) {
            this.adapter = new CalendarAdapter(getContext(), this.recyclerView);
        }

    }

    /**
     * Builds a fresh horizontal row of seven weekday labels rotated to start at firstDayOfWeek. It
     * is not attached here; setUpViewsByMode adds it in weekly mode.
     */
    public final void setUpWeekHeader() {
        this.weekHeader = new LinearLayout(getContext());
        this.weekHeader.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every label splits the row width evenly across the seven columns.
        params.weight = 1;
        params.topMargin = ViewHelper.dp2px(6);
        params.bottomMargin = ViewHelper.dp2px(6);

        final String[] shortWeekdayNames = DateUtils.getShortWeekdayNames();
        for (int i = 0; i < 7; i++) {
            TextView weekdayTextView = (TextView) inflater.inflate(R.layout.calendar_weekday_with_style, null);

            // Rotates Calendar day constants: idx runs upward from firstDayOfWeek and wraps past
            // Saturday (7) back to 1. With Monday (2) first, i = 0 gives 2 and i = 6 gives 8 - 7 =
            // 1, Sunday, so the names array is indexed by the constants 1 to 7.
            int idx = i + firstDayOfWeek;
            if (idx > Calendar.SATURDAY) {
                idx -= Calendar.SATURDAY;
            }

            weekdayTextView.setText(shortWeekdayNames[idx]);
            weekHeader.addView(weekdayTextView, params);
        }
    }

    /**
     * Takes the total height of this view. MATCH_PARENT removes the translation and hides the
     * expand icon; any other value sets the icon's alpha from how far the list is open and shifts
     * the list to keep five rows centred. Requires the weekly setup, which creates expandIcon.
     */
    public void setCurrentHeight(int height) {
        if (weekHeader == null || recyclerView == null) {
            return;
        }

        if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            recyclerView.setTranslationY(0f);
            expandIcon.setVisibility(INVISIBLE);
        } else {
            int recyclerHeight = height - weekHeader.getHeight();
            expandIcon.setVisibility(VISIBLE);
            // Alpha is 0 when one row of list remains. Example: cellWidth 100 and header 40 make
            // normalHomeHeight 540; a height of 140 leaves 100 for the list, alpha 0; a height of
            // 540 leaves 500, alpha 400 / 440, about 0.91.
            expandIcon.setAlpha((recyclerHeight - (float) cellWidth) / ((float) normalHomeHeight - cellWidth));
            // Half the gap between the list space and five rows, in integer pixels: with 500
            // available and cellWidth 100 the shift is 0, and with 100 available it is -200,
            // moving the rows up.
            recyclerView.setTranslationY((recyclerHeight - cellWidth * 5) / 2);
        }
    }

    /**
     * Switches the weekly list between a vertical column and a horizontal strip. Entering the
     * strip shifts the scroll by +2 positions and leaving it by -2, the same offset
     * visiblePosition uses; a call asking for the current state does nothing.
     */
    public void setHomeShrink(boolean isShrink) {
        if (isShrink) {
            if (!homeShrink) {
                homeShrink = true;
                // A new listener is added on each switch into the strip; each one checks
                // homeShrink, so it only resets the translation while the strip is active.
                recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (homeShrink) {
                            setCurrentHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                        }
                    }
                });
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                manager.scrollToPosition(manager.findFirstVisibleItemPosition() + 2);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
            }
        } else if (homeShrink) {
            homeShrink = false;
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager == null) {
                return;
            }
            manager.scrollToPosition(manager.findFirstVisibleItemPosition() - 2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        }
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * The single list reused by every mode; weekly mode places it inside pageContainer, and the
     * other modes add it to this layout directly.
     */
    public RecyclerView recyclerView;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Outside a Chinese locale, returns the uppercased short month name from DateUtils. In a
     * Chinese locale, joins the uppercased English short name and the DateUtils name with a line
     * break when head is true (day-1 cell labels) or a space otherwise (page titles); month 0
     * starts with JAN. month is 0-based.
     */
    public static String formatMonthTitle(Context context, int month, boolean head) {
        final String[] monthNames = DateUtils.getShortMonthNames();
        if (!AppStateUtils.isChineseLocale(context)) {
            return monthNames[month].toUpperCase();
        } else {
            if (shortMonthNames == null) {
                shortMonthNames = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
            }
            if (head) {
                return shortMonthNames[month].toUpperCase() + "\n" + monthNames[month];
            } else {
                return shortMonthNames[month].toUpperCase() + " " + monthNames[month];
            }
        }
    }

    /**
     * English short month names, filled on the first Chinese-locale call and then reused by every
     * instance.
     */
    public static String[] shortMonthNames;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Success callback of the transaction started in loadPagesAsync. The first call hands pages to
     * the adapter and builds the views for the mode; every call notifies the adapter and then
     * closes the Realm that loadPagesAsync opened.
     */
    private void finishLoadPages(int mode, io.realm.Realm realm) {
        if (!this.adapterInitialized) {
            this.adapterInitialized = true;
            this.adapter.pages = this.pages;

            this.setUpViewsByMode(mode);
        }
        this.adapter.notifyDataSetChanged();
        realm.close();
    }

    /**
     * 获取某天的状态：
     * 当天没有已完成的记录返回0；
     * 当天已完成所有进行中的任务返回4；没有未完成的任务返回3；否则返回1
     */
    public final int getDayStatus(io.realm.Realm realm, Calendar calendar) {
        // Date fields come straight from the Calendar, so the month passed is 0-based. The two
        // schedule counts below are queried only when at least one record is finished.
        long finishedCount = RealmRecord.getFinishedModelNumByDate(
                realm,
                null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        if (finishedCount == 0) {
            // 【当天无记录或未完成】
            return 0;
        }

        long runningCount = RealmSchedule.getAllRunningModelsNumByDate(realm, calendar);
        long undoneCount = RealmSchedule.getUndoneModelNum(getContext(), realm, calendar);

        // The equality test runs before the undone test, so it wins: 3 finished of 3 running gives
        // 4 even with undone schedules; 2 finished of 3 running gives 3 when none are undone and 1
        // otherwise.
        if (runningCount == finishedCount) {
            // 【当天已完成所有正在进行中的任务】
            return 4;
        } else if (undoneCount == 0) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Builds a page for seven consecutive days from the given date. The page label comes from the
     * start date, so a week starting on the 1st shows the month title. Works on a clone, leaving
     * the caller's Calendar unchanged, and runs getDayStatus for each of the seven days.
     */
    public final CalendarDay buildWeek(@NonNull io.realm.Realm realm, @NonNull Calendar calendar) {
        CalendarDay page = new CalendarDay(getContext(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        page.cellType = CELL_TYPE_WEEK_DAYS;
        ArrayList<CalendarDay> days = new ArrayList<>();
        Calendar cursor = (Calendar) calendar.clone();
        for (int dayIdx = 0; dayIdx < 7; dayIdx++) {
            final int status = getDayStatus(realm, cursor);
            CalendarDay day = new CalendarDay(
                    getContext(),
                    cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH),
                    cursor.get(Calendar.DAY_OF_MONTH)
            );
            day.status = status;
            days.add(day);
            cursor.add(Calendar.DAY_OF_YEAR, 1);
        }
        page.days = days;
        return page;
    }

    /**
     * With a non-empty list it refreshes each day's status in place and returns the same list,
     * ignoring start. Otherwise it returns a new list of 20 weeks, newest first: start 0 covers
     * two weeks ahead of the current week down to 17 weeks back, and start n covers the next 20
     * older weeks.
     */
    public final List<CalendarDay> buildPages(@NonNull io.realm.Realm realm, List<CalendarDay> pages, int start) {
        // 首次加载从两周后开始向前共20周，之后每次接着向前再加载20周
        boolean pageExists = pages != null && pages.size() > 0;
        int pageSize = 20;
        if (!pageExists) {
            pages = new ArrayList<>();
        }
        if (pageExists) {

            // 已有缓存数据时，刷新每天的状态
            Calendar runningDate = Calendar.getInstance();
            CalendarHelper.clearTime(runningDate);

            for (CalendarDay week : pages) {
                for (CalendarDay day : (ArrayList<CalendarDay>) week.days) {
                    runningDate.set(day.year, day.month, day.day);
                    day.status = getDayStatus(realm, runningDate);
                }
            }
        } else {

            Calendar cursor = Calendar.getInstance();
            CalendarHelper.clearTime(cursor);
            // Calendar.set(DAY_OF_WEEK) stays inside the current week, so when the chosen first
            // weekday falls later in that week than today, the cursor steps back a week first.
            // With a Sunday-first Calendar, today Tuesday (3) and first weekday Wednesday (4), the
            // cursor lands on the Wednesday six days earlier.
            if (this.firstDayOfWeek > cursor.get(Calendar.DAY_OF_WEEK)) {
                cursor.add(Calendar.WEEK_OF_YEAR, -1);
            }
            cursor.set(Calendar.DAY_OF_WEEK, this.firstDayOfWeek);

            // Batches join without gaps: start 1 moves back 20 - 2 = 18 weeks and builds weeks -18
            // to -37; start 2 moves back 38 weeks and builds weeks -38 to -57.
            if (start != 0) {
                // 接着上次加载到的位置继续向前
                cursor.add(Calendar.WEEK_OF_YEAR, -pageSize * start + 2);
            }

            int count = 0;
            if (start == 0) {
                // 首次加载时先加入之后的两周
                cursor.add(Calendar.WEEK_OF_YEAR, 2);
                // Adds the week two ahead, then the week one ahead, leaving count at 2 and the
                // cursor on the current week, so the loop below builds weeks 0 to -17.
                for (int extra = 2; extra > 0; extra--) {
                    pages.add(buildWeek(realm, cursor));
                    cursor.add(Calendar.WEEK_OF_YEAR, -1);
                    count++;
                }
            }
            // 向前逐周加载，补足20周
            while (count < pageSize) {
                pages.add(buildWeek(realm, cursor));
                cursor.add(Calendar.WEEK_OF_YEAR, -1);
                count++;
            }
        }

        return pages;
    }

    /**
     * Receives the clicked date with a 0-based month.
     */
    public interface OnItemClickListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * The adapter already exists after construction, so the listener is forwarded at once; the
     * method returns this for chaining.
     */
    public CalendarView setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (adapter != null) {
            adapter.itemClickListener = listener;
        }
        return this;
    }

    /**
     * Mode last set up or loaded, one of the MODE_ constants; refreshViews rebuilds from it.
     */
    public int mode;
    private static final int MODE_WEEKLY = 0;
    private static final int MODE_MONTHLY = 1;
    private static final int MODE_YEARLY = 2;
    /**
     * Cell types double as RecyclerView view types, so type 0 (week rows) is the type whose pool
     * size the weekly setup raises.
     */
    private static final int CELL_TYPE_WEEK_DAYS = 0;
    private static final int CELL_TYPE_MONTH_DAYS = 1;
    private static final int CELL_TYPE_MONTH_SIMPLE = 2;
    private static final int CELL_TYPE_EMPTY = 3;

    /**
     * Removes all children and rebuilds the header and list for the mode. Sizes depend on the
     * measured width, so each mode defers sizing and setAdapter to a Runnable posted on the list,
     * which runs after layout. Pages must already be in the adapter.
     */
    private void setUpViewsByMode(int mode) {
        this.mode = mode;
        removeAllViews();

        switch (mode) {

            case MODE_WEEKLY: {
                // The weekly container, list settings, header and icon are built only the first
                // time; later calls re-add the same views. A reversed vertical layout puts
                // position 0, the newest week, at the bottom, with older weeks above it.
                if (this.pageContainer == null) {
                    this.pageContainer = new FrameLayout(getContext());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
                    int margin = ViewHelper.dp2px(8);
                    recyclerView.addItemDecoration(new SpacingDecoration(margin));
                    // attachToRecyclerView throws if the list already has a fling listener, so a
                    // snap helper from an earlier setup is kept instead.
                    if (recyclerView.getOnFlingListener() == null) {
                        new LinearSnapHelper().attachToRecyclerView(recyclerView);
                    }
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                final int first = ((LinearLayoutManager) CalendarView.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                // Stored with +2 so the posted restore below, which scrolls to
                                // visiblePosition minus 2, returns to this first visible row.
                                visiblePosition = first + 2;
                            }
                        }
                    });
                    setUpWeekHeader();
                    // A view that has a parent cannot be added to another one, so the list is
                    // detached first.
                    if (recyclerView.getParent() != null) {
                        ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                    }

                    this.pageContainer.addView(recyclerView);
                    this.expandIcon = new ImageView(getContext());
                    expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_ios_24dp);
                    expandIcon.setScaleType(ImageView.ScaleType.CENTER);
                    expandIcon.setBackgroundResource(R.drawable.primary_rect_corner_with_color_bg);
                    expandIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value from before the toggle is passed: the first click passes
                            // false, which starts the expand animation, and pageOpen becomes true;
                            // the next click passes true and reverses it.
                            setPageOpen(pageOpen);
                            pageOpen = !pageOpen;
                        }
                    });
                    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    iconParams.gravity = Gravity.END | Gravity.BOTTOM;
                    this.pageContainer.addView(expandIcon, iconParams);
                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.pageContainer.setLayoutParams(layoutParams);
                }

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer cell side; for example, a width of 1080 px at 3x density
                        // subtracts 24 px and gives 1056 / 7 = 150.
                        cellWidth = (getMeasuredWidth() - ViewHelper.dp2px(8)) / 7;

                        normalHomeHeight = cellWidth * 5 + weekHeader.getMeasuredHeight();
                        smallHomeHeight = cellWidth + weekHeader.getMeasuredHeight();

                        adapter.cellHeight = cellWidth;
                        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                        if (params != null) {
                            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            // The collapsed state sizes this view to five rows plus the header and
                            // the list to five rows; the open state makes both fill the parent.
                            if (!pageOpen) {
                                getLayoutParams().height = normalHomeHeight;
                                params.height = cellWidth * 5;
                            } else {
                                getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            }
                            recyclerView.setLayoutParams(params);
                        }

                        final RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
                        // keep at most 15 recycled views of view type 0 (week rows); extra scrap
                        // is removed to match
                        viewPool.setMaxRecycledViews(0, 15);

                        recyclerView.setAdapter(adapter);
                        // Restores the position stored by the scroll listener; with the default of
                        // 2 this is position 0, the week two ahead.
                        recyclerView.scrollToPosition(visiblePosition - 2);

                        requestLayout();
                        final int viewHeight = getMeasuredWidth();
                        final int dayHeight = cellWidth;
                        final int collapseHeight = normalHomeHeight;
                        // Cleared so that setPageOpen builds a new animator from the heights just
                        // computed.
                        pageAnimator = null;
                    }
                });
                LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
                headerParams.gravity = Gravity.CENTER_VERTICAL;
                addView(weekHeader, headerParams);
                addView(this.pageContainer);
                break;
            }

            case MODE_MONTHLY: {
                // Reversed horizontal list: page 0, the month of the shown date, sits at the right
                // end and older months lie to its left. PagerSnapHelper settles on one page per
                // swipe.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
                if (recyclerView.getOnFlingListener() == null) {
                    new PagerSnapHelper().attachToRecyclerView(recyclerView);
                }

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Square cells of width / 7 in six rows: a measured width of 1050 gives
                        // 150 px cells, a 900 px list, and a viewHeight of the header plus 900.
                        int height = getMeasuredWidth() / 7;

                        adapter.cellHeight = height;
                        LayoutParams columnParams = (LayoutParams) recyclerView.getLayoutParams();
                        columnParams.height = height * 6;
                        recyclerView.setLayoutParams(columnParams);

                        recyclerView.setAdapter(adapter);
                        int viewHeight = columnParams.height;
                        CalendarView.this.viewHeight = weekHeader.getMeasuredHeight() + viewHeight;
                    }
                });

                LayoutInflater inflater = LayoutInflater.from(getContext());

                this.weekHeader = new LinearLayout(getContext());
                this.weekHeader.setOrientation(LinearLayout.VERTICAL);

                ViewGroup pager = (ViewGroup) inflater.inflate(R.layout.view_header_calendar_view, null);
                final ImageView preArrow = (ImageView) pager.findViewById(R.id.prev_action);
                final ImageView nextArrow = (ImageView) pager.findViewById(R.id.next_action);
                final TextView title = (TextView) pager.findViewById(R.id.month_title);

                // The arrows are wired only when pages already exist; the title starts on page 0's
                // label.
                if (adapter.pages != null && adapter.pages.size() > 0) {
                    title.setText(adapter.pages.get(0).label);

                    preArrow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int position = manager.findLastVisibleItemPosition();
                            // Moving away from page 0 makes a newer page available again, so the
                            // next arrow is shown.
                            if (position > 0) {
                                // not at the head
                                nextArrow.setVisibility(View.VISIBLE);
                            }
                            // the list is reversed,
                            // so the previous page is at the next position
                            try {
                                // Past the last loaded page the label lookup throws
                                // IndexOutOfBoundsException after the scroll has been requested,
                                // and the catch below absorbs it.
                                recyclerView.smoothScrollToPosition(position + 1);
                                if (adapter != null) {
                                    title.setText(adapter.pages.get(position + 1).label);
                                }
                            } catch (Exception e) {
                                // Avoid crash
                            }
                        }
                    });

                    nextArrow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int position = manager.findLastVisibleItemPosition();
                            // From position 1 this click reaches page 0, the newest month, so the
                            // next arrow is hidden.
                            if (position <= 1) {
                                nextArrow.setVisibility(View.GONE);
                            }
                            try {
                                recyclerView.smoothScrollToPosition(position - 1);
                                if (adapter != null) {
                                    title.setText(adapter.pages.get(position - 1).label);
                                }
                            } catch (Exception e) {
                                // Avoid crash
                            }
                        }
                    });
                }
                // A weekday row built the same way as in setUpWeekHeader, but kept inside the
                // monthly header under the arrow row.
                ViewGroup wdRow = new LinearLayout(getContext());
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.topMargin = ViewHelper.dp2px(6);
                params.bottomMargin = ViewHelper.dp2px(6);

                final String[] shortWeekdayNames = DateUtils.getShortWeekdayNames();
                for (int i = 0; i < 7; i++) {
                    TextView weekdayTextView = (TextView) inflater.inflate(R.layout.calendar_weekday_with_style, null);

                    int idx = i + firstDayOfWeek;
                    if (idx > Calendar.SATURDAY) {
                        idx -= Calendar.SATURDAY;
                    }

                    weekdayTextView.setText(shortWeekdayNames[idx]);
                    wdRow.addView(weekdayTextView, params);
                }

                LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.weekHeader.addView(pager, rowParams);
                this.weekHeader.addView(wdRow, rowParams);

                LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(this.weekHeader, headerParams);
                addView(recyclerView);

                break;
            }

            case MODE_YEARLY: {
                // Not reversed: yearly pages run from 20 years back to 20 years ahead, so position
                // 20 is the current year, both for the initial scroll and the initial title. The
                // yearly pages must already be in the adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                if (recyclerView.getOnFlingListener() == null) {
                    new PagerSnapHelper().attachToRecyclerView(recyclerView);
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(adapter);
                        recyclerView.scrollToPosition(20);
                    }
                });
                // Another ScrollLayoutListener is added each time yearly mode is set up.
                recyclerView.addOnScrollListener(new ScrollLayoutListener());

                LayoutInflater inflater = LayoutInflater.from(getContext());

                this.weekHeader = new LinearLayout(getContext());
                this.weekHeader.setOrientation(LinearLayout.VERTICAL);

                ViewGroup pager = (ViewGroup) inflater.inflate(R.layout.view_header_calendar_view, null);
                final ImageView preArrow = (ImageView) pager.findViewById(R.id.prev_action);
                final ImageView nextArrow = (ImageView) pager.findViewById(R.id.next_action);
                final TextView title = (TextView) pager.findViewById(R.id.month_title);
                nextArrow.setVisibility(View.VISIBLE);

                // Years ascend, so the previous arrow goes to position minus 1 and does nothing at
                // position 0.
                preArrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = manager.findLastVisibleItemPosition();
                        if (position <= 0) {
                            return;
                        }
                        try {
                            recyclerView.smoothScrollToPosition(position - 1);
                            if (adapter != null) {
                                title.setText(adapter.pages.get(position - 1).label);
                            }
                        } catch (Exception e) {
                            // avoid crash
                        }
                    }
                });

                nextArrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = manager.findLastVisibleItemPosition();
                        if (position >= adapter.pages.size()) {
                            return;
                        }
                        try {
                            recyclerView.smoothScrollToPosition(position + 1);
                            if (adapter != null) {
                                title.setText(adapter.pages.get(position + 1).label);
                            }
                        } catch (Exception e) {
                            // avoid crash
                        }
                    }
                });
                title.setText(adapter.pages.get(20).label);

                LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.weekHeader.addView(pager, rowParams);

                LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(this.weekHeader, headerParams);

                LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listParams.rightMargin = listParams.leftMargin = ViewHelper.dp2px(20);
                addView(recyclerView, listParams);

                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Rebuilds the views for the current mode without reloading pages.
     */
    public final void refreshViews() {
        setUpViewsByMode(this.mode);
    }

    /**
     * Opens a default Realm on the calling thread, which must have a Looper because Realm's async
     * transactions require one, and runs a LoadPagesTask in a background transaction. On success,
     * finishLoadPages runs back on this thread and closes the Realm; on error, RealmCloseCallback
     * receives it.
     */
    public final void loadPagesAsync(String schemaId, Calendar showDate, int mode) {
        io.realm.Realm r = io.realm.Realm.getDefaultInstance();
        r.executeTransactionAsync(
                new LoadPagesTask(this, showDate, schemaId, mode),
                () -> {
                    finishLoadPages(mode, r);
                },
                new RealmCloseCallback(r, 0)
        );
    }

    /**
     * Fills pages for the mode using the caller's Realm, which the caller closes; views are not
     * rebuilt here. If the first weekday preference changed, init rereads it, the list is
     * replaced, and adapterInitialized is cleared so the next handoff rebuilds the adapter data
     * and views.
     */
    public final void loadPagesForMode(@NonNull io.realm.Realm realm, Calendar showDate, String scheduleId, int mode) {
        int newFirstDayOfWeek = AppPreferences.getFirstDayOfWeek(getContext());
        if (firstDayOfWeek != newFirstDayOfWeek) {
            // First day of week changed during runtime
            init();

            pages = new ArrayList<>();
            adapterInitialized = false;

            setUpWeekHeader();
        }

        currentYear = showDate.get(Calendar.YEAR);
        currentMonth = showDate.get(Calendar.MONTH);
        int currentDayOfMonth = showDate.get(Calendar.DAY_OF_MONTH);
        this.mode = mode;

        if (this.pages == null) {
            this.pages = new ArrayList<>();
        }
        switch (mode) {
            case MODE_YEARLY: {
                final List<CalendarDay> pages = new ArrayList<>();
                // Years are centred on the real current year, not on showDate: 41 pages from -20
                // to +20. A year with no records for the schedule gets the empty cell, and any
                // other year gets the graph cell.
                final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = currentYear - 20; i <= currentYear + 20; i++) {
                    CalendarDay page = new CalendarDay();

                    long count = RealmRecord.getAllModelNumByScheduleIdInYear(realm, scheduleId, i);
                    if (count == 0) {
                        page.cellType = CELL_TYPE_EMPTY;
                    } else {
                        page.cellType = CELL_TYPE_MONTH_SIMPLE;
                    }
                    page.year = i;
                    page.label = String.valueOf(i);
                    page.scheduleId = scheduleId;
                    pages.add(page);
                }
                this.pages = pages;

                // Updates the yearly header once a swipe settles, using the position the adapter's
                // scroll listener reports. Each view is looked up by id and skipped when missing;
                // the previous arrow is hidden at position 0.
                adapter.pageListener = new PageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (adapter == null || weekHeader == null) {
                            return;
                        }

                        ViewGroup group = weekHeader.findViewById(R.id.yearly_header);
                        if (group == null) {
                            return;
                        }

                        TextView title = group.findViewById(R.id.month_title);
                        ImageView nextArrow = group.findViewById(R.id.next_action);
                        ImageView preArrow = group.findViewById(R.id.prev_action);

                        if (title != null) {
                            title.setText(adapter.pages.get(position).label);
                        }
                        if (preArrow != null) {
                            if (position < 1) {
                                preArrow.setVisibility(GONE);
                            } else {
                                preArrow.setVisibility(VISIBLE);
                            }
                        }
                        if (nextArrow != null) {
                            if (position >= adapter.pages.size()) {
                                nextArrow.setVisibility(GONE);
                            } else {
                                nextArrow.setVisibility(VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onPageEnd(int count) {
                    }
                };

                break;
            }

            case MODE_WEEKLY: {
                // The PageLoader is installed only on the first load; later calls refresh the
                // existing weeks in place through buildPages.
                if (this.pages == null || this.pages.size() == 0) {
                    adapter.pageListener = new PageLoader(this);
                }

                List<CalendarDay> pages = buildPages(realm, this.pages, 0);
                this.pages = pages;
                break;
            }

            case MODE_MONTHLY: {
                if (this.pages == null || this.pages.size() == 0) {
                    adapter.pageListener = new PageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            if (adapter == null || weekHeader == null) {
                                return;
                            }

                            ViewGroup group = weekHeader.findViewById(R.id.yearly_header);
                            if (group == null) {
                                return;
                            }

                            TextView title = group.findViewById(R.id.month_title);
                            ImageView nextArrow = group.findViewById(R.id.next_action);

                            if (title != null) {
                                title.setText(adapter.pages.get(position).label);
                            }
                            if (nextArrow != null) {
                                // Page 0 is the newest month, so there is nothing further forward
                                // and the next arrow is hidden.
                                if (position < 1) {
                                    nextArrow.setVisibility(GONE);
                                } else {
                                    nextArrow.setVisibility(VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onPageEnd(int count) {
                            // Runs on the thread that delivers the scroll callback and uses its
                            // own Realm. It starts 5 times count months before currentMonth, adds
                            // five months going back, then clears loadingPage so another batch can
                            // be requested. Example: currentMonth June and count 1 start at
                            // January and add January back to the previous September, right after
                            // the initial June to February.
                            io.realm.Realm r = io.realm.Realm.getDefaultInstance();
                            final Calendar lastMonth = new GregorianCalendar(currentYear, currentMonth, 1);
                            lastMonth.add(Calendar.MONTH, -5 * count);
                            for (int i = 0; i < 5; i++) {
                                // The first pass keeps the start month; each later pass steps back
                                // one month.
                                lastMonth.add(Calendar.MONTH, i == 0 ? 0 : -1);
                                int year = lastMonth.get(Calendar.YEAR);
                                int month = lastMonth.get(Calendar.MONTH);
                                CalendarDay page = buildMonth(r, scheduleId, year, month);
                                pages.add(page);
                            }
                            adapter.loadingPage = false;
                            adapter.notifyDataSetChanged();
                            r.close();
                        }
                    };
                }

                final Calendar lastMonth = new GregorianCalendar(currentYear, currentMonth, 1);
                // Cleared in place rather than replaced, so the list object shared with the
                // adapter stays the same.
                this.pages.clear();
                // Builds the shown month and the four before it, newest first; for example, March
                // yields March, February, January, then December and November of the previous
                // year.
                for (int i = 0; i < 5; i++) {
                    lastMonth.add(Calendar.MONTH, i == 0 ? 0 : -1);
                    int year = lastMonth.get(Calendar.YEAR);
                    int month = lastMonth.get(Calendar.MONTH);

                    CalendarDay page = buildMonth(realm, scheduleId, year, month);
                    this.pages.add(page);
                }

                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Builds a 42-cell page (six rows of seven) for the schedule: trailing days of the previous
     * month so that day 1 falls in its weekday column, every day of the month, then days of the
     * next month up to 42. Statuses come from each day's record through the CalendarDay
     * constructor. At most 6 + 31 = 37 cells come before the fill, so it always adds at least five
     * days.
     */
    public final CalendarDay buildMonth(@NonNull io.realm.Realm realm, String scheduleId, int year, int month) {
        CalendarDay page = new CalendarDay();
        page.cellType = CELL_TYPE_MONTH_DAYS;
        page.label = formatMonthTitle(getContext(), month, false);

        Calendar cursor = new GregorianCalendar(year, month, 1);
        int dayOfWeek = cursor.get(Calendar.DAY_OF_WEEK);
        // Columns between the first weekday and day 1, wrapped into 0 to 6. Example: day 1 on a
        // Wednesday (4) with Sunday (1) first gives 3; with Saturday (7) first, 4 - 7 = -3 becomes
        // 4.
        int delta = dayOfWeek - this.firstDayOfWeek;
        if (delta < 0) {
            delta += 7;
        }

        int dayOfMonth = 1;
        int currentYear = cursor.get(Calendar.YEAR);
        int currentMonth = cursor.get(Calendar.MONTH);
        ArrayList<CalendarDay> days = new ArrayList<>();
        if (delta > 0) {
            Calendar preMonth = (Calendar) cursor.clone();
            preMonth.add(Calendar.DAY_OF_YEAR, -1);
            int maxDayOfMonth = preMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            int preYear = preMonth.get(Calendar.YEAR);
            int preMonthNum = preMonth.get(Calendar.MONTH);

            while (delta > 0) {
                // Counts up to the previous month's last day: with a 31-day previous month and
                // delta 3, this adds 29, 30 and 31.
                int day = maxDayOfMonth - delta + 1;
                days.add(new CalendarDay(
                        getContext(),
                        preYear,
                        preMonthNum,
                        day,
                        RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, preYear, preMonthNum, day)
                ));
                delta -= 1;
            }
        }

        int maxDayOfMonth = cursor.getActualMaximum(Calendar.DAY_OF_MONTH);
        while (dayOfMonth <= maxDayOfMonth) {
            days.add(new CalendarDay(
                    getContext(),
                    currentYear,
                    currentMonth,
                    dayOfMonth,
                    RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, currentYear, currentMonth, dayOfMonth)
            ));
            dayOfMonth += 1;
        }

        if (days.size() < 42) {
            Calendar nextMonth = (Calendar) cursor.clone();
            nextMonth.add(Calendar.MONTH, 1);

            int nextYear = nextMonth.get(Calendar.YEAR);
            int nextMonthNum = nextMonth.get(Calendar.MONTH);
            int day = 1;

            while (days.size() < 42) {
                days.add(new CalendarDay(
                        getContext(),
                        nextYear,
                        nextMonthNum,
                        day,
                        RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, nextYear, nextMonthNum, day)
                ));
                day += 1;
            }
        }

        page.days = days;

        return page;
    }

    public View getHomePageListView() {
        return homePageListView;
    }

    public CalendarView setHomePageListView(View view) {
        homePageListView = view;
        view.getMeasuredHeight();
        return this;
    }

    /**
     * Loads weeks synchronously on the calling thread with a null schedule id, opening and closing
     * its own Realm before the views use the pages. It then does the same first-time handoff as
     * finishLoadPages.
     */
    public final void showDate(Calendar calendar) {
        io.realm.Realm r = io.realm.Realm.getDefaultInstance();
        this.loadPagesForMode(
                r,
                calendar,
                null,
                MODE_WEEKLY
        );
        r.close();
        if (!adapterInitialized) {
            adapterInitialized = true;
            adapter.pages = pages;
            setUpViewsByMode(MODE_WEEKLY);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One adapter for every mode; an item's view type is its page's cellType. todayYear,
     * todayMonth and todayDay start at the construction date but clicks overwrite them, so they
     * mark the selected date, while today keeps the construction date for the today colours.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final Context context;
        public int todayYear;
        public int todayMonth;
        public int todayDay;
        /**
         * Mode-specific listener: PageLoader in weekly mode, an inline loader in monthly mode, and
         * a header updater in yearly mode.
         */
        public PageChangeListener pageListener;
        public Calendar today;
        public List<CalendarDay> pages;
        public OnItemClickListener itemClickListener;
        public int cellHeight;

        public View selectedView;

        /**
         * Last position reported to onPageSelected. It starts at 0, so settling on position 0 is
         * not reported until another position has been reported.
         */
        public int currentPage;
        /**
         * Number of load-more requests so far. It is pre-incremented when passed, so the first
         * batch index is 1, matching buildPages' start and the monthly 5 times count offset.
         */
        public int pageLoadCount;
        /**
         * Set when the end is reached and cleared by whatever loads the batch; while it is set,
         * further end hits are ignored. A loader that never clears it stops all later requests.
         */
        public boolean loadingPage;

        public CalendarAdapter(Context context, @Nullable RecyclerView recyclerView) {
            this.context = context;
            today = Calendar.getInstance();
            todayYear = today.get(Calendar.YEAR);
            todayMonth = today.get(Calendar.MONTH);
            todayDay = today.get(Calendar.DAY_OF_MONTH);

            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                            if (manager instanceof LinearLayoutManager) {
                                int position = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                                // Reports the last visible position when a scroll settles on a new
                                // one.
                                if (pageListener != null && currentPage != position) {
                                    currentPage = position;
                                    pageListener.onPageSelected(position);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (pages != null && pages.size() != 0) {
                            // The end is reached when the last child's adapter position is the
                            // final item: with 20 pages, position 19 gives 20 == 20 and one
                            // request is made.
                            int total = CalendarView.CalendarAdapter.this.getItemCount();
                            View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            int count = recyclerView.getChildAdapterPosition(lastItem) + 1;
                            if (!loadingPage && count == total) {
                                loadingPage = true;
                                if (pageListener != null) {
                                    pageListener.onPageEnd(++pageLoadCount);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry falls back to the week-row type.
            if (pages != null && pages.get(position) != null) {
                return pages.get(position).cellType;
            }
            return CELL_TYPE_WEEK_DAYS;
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == CELL_TYPE_MONTH_DAYS) {
                LinearLayout column = new LinearLayout(context);

                column.setOrientation(LinearLayout.VERTICAL);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                );
                column.setLayoutParams(params);

                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
                // Each cell's 1dp margins on all sides plus its size add up to exactly cellHeight.
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellHeight - ViewHelper.dp2px(2), cellHeight - ViewHelper.dp2px(2));
                int margin = ViewHelper.dp2px(1);
                cellParams.topMargin = margin;
                cellParams.leftMargin = margin;
                cellParams.rightMargin = margin;
                cellParams.bottomMargin = margin;
                for (int j = 0; j < 6; j++) {
                    LinearLayout row = new LinearLayout(context);

                    row.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            cellHeight
                    ));
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    for (int k = 0; k < 7; k++) {
                        View cell = LayoutInflater.from(context).inflate(R.layout.day_cell, null, false);
                        cell.setLayoutParams(cellParams);
                        row.addView(cell, cellParams);
                    }
                    column.addView(row, rowParams);
                }

                view = column;
            } else if (viewType == CELL_TYPE_WEEK_DAYS) {
                LinearLayout row = new LinearLayout(context);

                row.setOrientation(LinearLayout.HORIZONTAL);
                AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                row.setLayoutParams(rowParams);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellHeight - ViewHelper.dp2px(2), cellHeight - ViewHelper.dp2px(2));
                // Only side margins here; the row height equals cellHeight, so the cell, 2dp
                // shorter, leaves 2dp of vertical slack.
                cellParams.rightMargin = cellParams.leftMargin = ViewHelper.dp2px(1);
                for (int k = 0; k < 7; k++) {
                    View cell = LayoutInflater.from(context).inflate(R.layout.day_cell, null, false);
                    cell.setLayoutParams(cellParams);
                    row.addView(cell, cellParams);
                }

                view = row;
            } else if (viewType == CELL_TYPE_MONTH_SIMPLE) {
                view = new CalendarGraphView(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                );
                view.setLayoutParams(params);
            } else if (viewType == CELL_TYPE_EMPTY) {
                view = new FrameLayout(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        ViewHelper.dp2px(80)
                );
                view.setLayoutParams(params);

                TextView empty = new TextView(context);
                empty.setText(R.string.empty_calendar_data);
                empty.setTextColor(context.getResources().getColor(R.color.graph_v2_text_color));
                empty.setTextSize(15);
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, ViewHelper.dp2px(26), 0, 0);

                ((FrameLayout) view).addView(empty, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ));
            } else {
                view = new View(context);
            }

            DayViewHolder holder = new DayViewHolder(view);

            ViewGroup content = view.findViewById(R.id.content);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            DayViewHolder h = (DayViewHolder) holder;

            if (pages == null) {
                return;
            }

            CalendarDay page = pages.get(position);
            int pageType = getItemViewType(position);
            if (pageType == CELL_TYPE_MONTH_DAYS) {
                View view = h.itemView;

                int totalDays = 7 * 6;
                int daysSize = page.days.size();
                ArrayList<CalendarDay> days = page.days;
                for (int idx = 0; idx < daysSize && idx < totalDays; idx++) {
                    CalendarDay day = days.get(idx);

                    // Grid index to row and column: index 17 is row 2, column 3.
                    int row = idx / 7;
                    int column = idx % 7;
                    ViewGroup rowView = (ViewGroup) ((ViewGroup) view).getChildAt(row);
                    View cell = rowView.getChildAt(column);

                    bindDayCell(day, cell, CELL_TYPE_MONTH_DAYS, position);
                }
            } else if (getItemViewType(position) == CELL_TYPE_WEEK_DAYS) {
                View view = h.itemView;

                int totalDays = 7;
                ArrayList<CalendarDay> days = page.days;
                // Week pages are expected to hold exactly seven days.
                for (int idx = 0; idx < totalDays; idx++) {
                    CalendarDay day = days.get(idx);

                    ViewGroup rowView = (ViewGroup) view;
                    View cell = rowView.getChildAt(idx);

                    bindDayCell(day, cell, CELL_TYPE_WEEK_DAYS, position);
                }

            } else if (getItemViewType(position) == CELL_TYPE_MONTH_SIMPLE) {
                CalendarGraphView view = (CalendarGraphView) h.itemView;
                io.realm.Realm r = io.realm.Realm.getDefaultInstance();
                CalendarGraphView.GraphType graphMode = CalendarGraphView.GraphType.DETAIL_MONTHLY;
                view.setData(
                        CalendarReportHelper.buildSimpleGraphData(
                                context,
                                r,
                                page.scheduleId,
                                page.year,
                                graphMode),
                        graphMode
                );
                r.close();
            }
            // else do nothing
        }

        /**
         * Styles one cell and sets its click handling. The colour group is the today group when
         * the date is the construction date; the selection mark goes to the cell matching
         * todayYear, todayMonth and todayDay. status picks the Colors set, and a label with a line
         * break (the month title) is drawn smaller.
         */
        public final void bindDayCell(CalendarDay day, View view, int pageType, int pagePosition) {
            CalendarColor color = CalendarReportHelper.getCalendarColor(context);
            ColorGroup colors = color.getNormal();
            // Cleared first because holders are recycled and may carry an earlier selection.
            view.setSelected(false);
            TextView dayOfMonth = view.findViewById(R.id.label);
            ImageView icon = view.findViewById(R.id.icon);
            View border1 = view.findViewById(R.id.border_1);
            View border2 = view.findViewById(R.id.border_2);

            if (day == null) {
                view.setVisibility(View.INVISIBLE);
            } else {

                GregorianCalendar dateOfDay = new GregorianCalendar(day.year, day.month, day.day);
                if (CalendarHelper.daysBetween(today, dateOfDay) == 0) {
                    colors = color.getToday();
                }

                if (day.year == todayYear && day.month == todayMonth && day.day == todayDay) {
                    // Only one cell holds the selected state: the previously selected cell is
                    // cleared before this one takes over.
                    if (selectedView != null && selectedView != view) {
                        selectedView.setSelected(false);
                    }
                    selectedView = view;
                    view.setSelected(true);

                    if (pageType == CELL_TYPE_WEEK_DAYS) {
                        Calendar cursor = new GregorianCalendar(day.year, day.month, day.day);

                        int column = cursor.get(Calendar.DAY_OF_WEEK);

                        // Maps the day to its 1-based header column: it adds 8 minus
                        // firstDayOfWeek unless the week starts on Sunday, then wraps past 7. With
                        // Monday (2) first, Monday gives 2 + 6 = 8, which becomes 1, and Sunday
                        // gives 1 + 6 = 7, which stays 7.
                        column += firstDayOfWeek == 1 ? 0 : 8 - firstDayOfWeek;

                        if (column > Calendar.SATURDAY) {
                            column -= Calendar.SATURDAY;
                        }

                        if (weekHeader != null && weekHeader.getChildAt(column - 1) != null) {
                            ((TextView) weekHeader.getChildAt(column - 1)).setTextColor(context.getResources().getColor(R.color.selected_date_of_week));
                        }
                    }
                }

                Colors dayColors;
                switch (day.status) {
                    case 1:
                        dayColors = colors.getFinishPart();
                        break;
                    case 2:
                        dayColors = colors.getMarkedNone();
                        break;
                    case 3:
                    case 4:
                        dayColors = colors.getFinishAll();
                        break;
                    default:
                        dayColors = colors.getFinishNone();
                }

                view.setBackgroundTintList(dayColors.getBgTint());
                border1.setBackgroundTintList(dayColors.getBorderTint());
                border2.setBackgroundTintList(dayColors.getBorderTint());
                icon.setImageDrawable(dayColors.getBgDrawable(context));
                dayOfMonth.setTextColor(dayColors.getTextColor());
                dayOfMonth.setText(day.label);
                // Text size is in scaled pixels: 14 for the two-line month title, 18 for a day
                // number.
                if (day.label != null && day.label.contains("\n")) {
                    dayOfMonth.setTextSize(14);
                } else {
                    dayOfMonth.setTextSize(18);
                }

                // Captured at bind time; clicks compare the clicked date against this value.
                final Calendar current = Calendar.getInstance();
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GregorianCalendar clickedDay = new GregorianCalendar(day.year, day.month, day.day);
                        // A negative day difference from the bind-time date refuses the click with
                        // a toast and changes nothing.
                        if (CalendarHelper.daysBetween(current, clickedDay) < 0) {
                            Toast.makeText(context, context.getString(R.string.calendar_view_not_allow_choose_future_date), Toast.LENGTH_SHORT).show();
                        } else {
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            v.setSelected(true);
                            selectedView = view;

                            // Stores the clicked date as the selected one, so cells bound later
                            // while scrolling keep the highlight on it.
                            todayYear = day.year;
                            todayMonth = day.month;
                            todayDay = day.day;
                            if (pageType == CELL_TYPE_WEEK_DAYS) {
                                if (!homeShrink) {
                                    if (!pageOpen) {
                                        // Animates a scroll only for week rows that are vertical
                                        // and collapsed. The start offset is 40% of the list
                                        // height minus the clicked row's top; for example, a 750
                                        // px list and a row with top 150 start at 150, animated
                                        // down to 0 over 300 ms.
                                        ValueAnimator va = ValueAnimator.ofInt(
                                                (int) (CalendarView.this.recyclerView.getMeasuredHeight() * 0.4 - (((ViewGroup) (view.getParent())).getTop())),
                                                0);
                                        va.setDuration(300);
                                        va.addUpdateListener(new ScrollToDayListener());

                                        va.start();
                                    }
                                }
                            }

                            if (pageType == CELL_TYPE_WEEK_DAYS) {
                                Calendar cursor = new GregorianCalendar(day.year, day.month, day.day);
                                int column = cursor.get(Calendar.DAY_OF_WEEK);
                                column += firstDayOfWeek == 1 ? 0 : 8 - firstDayOfWeek;
                                if (column > Calendar.SATURDAY) {
                                    column -= Calendar.SATURDAY;
                                }

                                // Highlights the clicked weekday's header label and resets the
                                // others. Only week rows reach this point, and in weekly mode
                                // weekHeader's children are the seven TextViews from
                                // setUpWeekHeader.
                                for (int i = 0; i < weekHeader.getChildCount(); i++) {
                                    if (i == column - 1) {
                                        ((TextView) weekHeader.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.selected_date_of_week));
                                    } else {
                                        ((TextView) weekHeader.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.calendar_view_weekday_color));
                                    }
                                }
                            }


                            if (itemClickListener != null) {
                                itemClickListener.onDateSelected(day.year, day.month, day.day);
                            }
                        }
                    }

                    final class ScrollToDayListener implements ValueAnimator.AnimatorUpdateListener {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame records the clicked row's position as visiblePosition and
                            // places the item two positions before it at the animated offset.
                            visiblePosition = pagePosition;
                            int position = visiblePosition;
                            LinearLayoutManager manager = (LinearLayoutManager) CalendarView.this.recyclerView.getLayoutManager();
                            int offset = (Integer) animation.getAnimatedValue();
                            // scroll the clicked week to the given offset
                            manager.scrollToPositionWithOffset(position - 2, offset);
                        }
                    }
                });
            }
        }
    }

    /**
     * Animates the weekly list height between the collapsed five rows (normalHomeHeight minus the
     * header) and the parent's measured height minus the header; this view grows with it, plus the
     * header height. false starts the animation (expand) and true reverses it (collapse). The end
     * listener rotates the icon according to pageOpen, which the click handler has flipped by
     * then.
     */
    private void setPageOpen(boolean pageOpen) {
        if (pageAnimator == null) {
            pageAnimator = ValueAnimator.ofInt(
                    normalHomeHeight - weekHeader.getMeasuredHeight(),
                    ((ViewGroup) getParent()).getMeasuredHeight() - weekHeader.getMeasuredHeight()
            );
            pageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int animatedValue = (int) animation.getAnimatedValue();
                    recyclerView.getLayoutParams().height = animatedValue;
                    getLayoutParams().height = animatedValue + weekHeader.getMeasuredHeight();
                    recyclerView.requestLayout();
                }
            });
            pageAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Objects.toString((((ValueAnimator) animation).getAnimatedValue()));
                    if (CalendarView.this.pageOpen) {
                        expandIcon.setRotation(180);
                    } else {
                        expandIcon.setRotation(0);
                    }
                }
            });
        }
        if (!pageOpen) {
            pageAnimator.start();
        } else {
            pageAnimator.reverse();
        }
    }

    /**
     * onPageSelected gets the last visible position after a scroll settles; onPageEnd gets the
     * 1-based batch number when the last item comes into view. An implementation that loads pages
     * clears adapter.loadingPage afterwards, or no further onPageEnd calls arrive.
     */
    public interface PageChangeListener {
        void onPageSelected(int index);

        void onPageEnd(int index);
    }

    /**
     * Draws one row for each month that has records for a schedule: a month label, then one square
     * per day coloured as finished, unfinished or empty. loadYearData fills monthColors, onMeasure
     * sizes the rows from the width, and onDraw paints them.
     */
    @Deprecated
    public static final class YearHeatmapView extends View {

        public static final int EMPTY_COLOR = Color.argb(255, 227, 227, 227);
        public static final int FINISHED_COLOR = Color.argb(255, 75, 192, 95);
        public static final int UNFINISHED_COLOR = Color.argb(255, 160, 158, 158);
        static final int SELECTED_COLOR = Color.argb(255, 71, 145, 214);

        public final Paint textPaint;
        public final Paint cellPaint;
        /**
         * Width of the month label column: the measured width of the sample label's first two
         * characters plus 12dp. textHeight is used to centre the labels vertically.
         */
        public final int labelWidth;
        public final int textHeight;
        public final int cellPadding;

        public int cellSize;
        public int cellGap;

        public int rowHeight;

        public int year;
        public String scheduleId;

        /**
         * Maps a 0-based month to one colour per day. Months with no records are absent, so row i
         * shows the i-th stored month in ascending key order.
         */
        public SparseArray<List<Integer>> monthColors;

        public YearHeatmapView(Context context) {
            super(context);

            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);

            cellPadding = ViewHelper.dp2px(6);

            Rect bounds = new Rect();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(ViewHelper.sp2px(12));
            textPaint.setColor(getContext().getResources().getColor(R.color.graph_v2_text_color));
            textPaint.getTextBounds("12月", 0, 2, bounds);
            textHeight = bounds.height();
            labelWidth = ViewHelper.dp2px(12) + bounds.width();

            cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * A null schedule id leaves the view unchanged. For the current year it covers months up
         * to the current one, and for any other year all twelve, querying each day's record; the
         * Realm is closed in finally even if a query throws.
         */
        public final void loadYearData(int year, String scheduleId) {
            if (scheduleId == null) {
                return;
            }

            this.scheduleId = scheduleId;
            this.year = year;

            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();

            try {
                Calendar today = Calendar.getInstance();
                int month = today.get(Calendar.MONTH);
                if (this.year != today.get(Calendar.YEAR)) {
                    // Moving the Calendar to the requested year makes getActualMaximum below
                    // return that year's month lengths, for example 29 for February in a leap
                    // year.
                    today.set(Calendar.YEAR, this.year);
                    month = Calendar.DECEMBER;
                }

                monthColors = new SparseArray<>();

                for (int monthNum = 0; monthNum < month + 1; monthNum += 1) {
                    today.set(Calendar.MONTH, monthNum);

                    long count = RealmRecord.getAllModelNumByScheduleIdInMonth(realm, this.scheduleId, this.year, monthNum);
                    // Months without records get no row.
                    if (count == 0) {
                        continue;
                    }

                    List<Integer> list = new ArrayList<>();
                    int actualMaximum = today.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 1; i < actualMaximum + 1; i += 1) {
                        RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, this.scheduleId, this.year, monthNum, i);
                        if (record != null) {
                            if (record.isUnfinished()) {
                                list.add(UNFINISHED_COLOR);
                            } else {
                                list.add(FINISHED_COLOR);
                            }
                        } else {
                            list.add(EMPTY_COLOR);
                        }
                    }
                    monthColors.put(monthNum, list);
                }
            } finally {
                realm.close();
            }
        }

        public String getScheduleId() {
            return scheduleId;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (monthColors != null) {
                for (int i = 0, size = monthColors.size(); i < size; i += 1) {
                    int monthNum = monthColors.keyAt(i);
                    List<Integer> colors = monthColors.get(monthNum);
                    if (colors == null) {
                        break;
                    }

                    String monthName = monthNum + 1 + "月";
                    if (!AppStateUtils.isChineseLocale(getContext())) {
                        monthName = DateUtils.getShortMonthNames()[monthNum];
                    }

                    // The baseline sits half the spare row height above the row's bottom:
                    // rowHeight 68 and textHeight 30 put row 0's baseline at 68 - 19 = 49.
                    canvas.drawText(monthName, getPaddingLeft(), (i + 1) * rowHeight - (rowHeight - textHeight) / 2, textPaint);
                    for (int j = 0; j < colors.size(); j += 1) {
                        int color = colors.get(j);
                        cellPaint.setColor(color);
                        // Cell j spans one cellSize column after the label, inset by cellGap on
                        // each side and by cellPadding plus cellGap vertically; with cellSize 32
                        // and a gap of 3, cell 0 covers 3 to 29 past the label.
                        canvas.drawRect(
                                getPaddingLeft() + j * cellSize + cellGap + labelWidth,
                                i * rowHeight + cellPadding + cellGap,
                                getPaddingLeft() + (j + 1) * cellSize - cellGap + labelWidth,
                                (i + 1) * rowHeight - cellPadding - cellGap,
                                cellPaint
                        );
                    }
                }
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            cellSize = (getMeasuredWidth() - labelWidth - getPaddingLeft() - getPaddingRight()) / 31;
            cellGap = ViewHelper.dp2px(1);
            rowHeight = 2 * cellPadding + cellSize;

            ViewGroup.LayoutParams params = getLayoutParams();
            int recordNum = 0;
            if (monthColors != null && monthColors.size() > 0) {
                recordNum = monthColors.size();
            }

            int minHeight = rowHeight * recordNum;
            params.height = minHeight;
            setLayoutParams(params);
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }
}
