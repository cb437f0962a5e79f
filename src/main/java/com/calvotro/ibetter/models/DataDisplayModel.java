/*
 * Mutable row model for list and chart screens: an int viewType travels with many optional fields,
 * such as icons, goal and mark counts, chart data, achievement data and nested child rows.
 * Instances are built with chained setters that return this, and setPerfectDayModel is the one
 * setter that returns void. Unset fields keep Java defaults, except recordState, which starts at
 * 1. Two derived checks read state directly: isSingleTargetEvent compares targetMarkCount with 1,
 * and isPrefectDay compares token with a fixed string.
 */
package com.calvotro.ibetter.models;

import android.text.SpannableString;

import com.calvotro.ibetter.ui.views.CalendarGraphView;

import java.util.List;

public class DataDisplayModel {
    // 用于子Item动态添加Item的Icon
    private List<String> achievementIcons;
    // 还可以添加的Icon个数
    private int achievementNum;
    // 待添加的Icon
    private String achievementSmallIcon;
    // 待添加成就
    private String achievementToken;
    // 用于 ViewPager 展示的 Icon Position
    private int achievementValue;
    // GraphView 的数据，包括单个Event和两个Event(如睡眠时间)
    private CalendarGraphView.GraphData calendarGraphData;
    /**
     * Only assigned together with calendarGraphData by setCalendarGraphData, so data and type
     * always change as a pair.
     */
    private CalendarGraphView.GraphType calendarGraphType;
    // 图标任务完成状态
    private int recordState = 1;

    //折线/柱状/饼状 图占比值
    private RecordChartModel chartData;
    private int chartYear;
    private List<Integer> chartYears;

    private String recordId;
    private String hint;
    private boolean isUnFinished;

    // 用于动态添加Item的父控件展示
    private String title;

    // view的类型
    private int viewType;
    private String iconName;
    private String iconUrl;
    // Event的起始时间（带日期）
    private long startAt;
    // 该时刻周期内的数据（天/周/月）
    private long createAt;
    /**
     * Has a void setter, so it must be assigned in a separate statement rather than inside a
     * setter chain.
     */
    private PerfectDayModel perfectDayModel;
    /**
     * Compared with "perfect_day" by isPrefectDay, which calls equals on this field, so it must be
     * non-null before that check.
     */
    private String token;
    // 冥想小结
    private String summary;
    // SpannableString - Child View
    private SpannableString spannableString;
    /**
     * Rows of this same type, so one item can carry a nested tree of items; the given list is
     * stored by reference, so later edits to that list show here.
     */
    private List<DataDisplayModel> childModels;
    // 可点击 - 跳转到编辑界面
    private String scheduleId;
    // 提醒是否被开启
    private boolean isOpenRemind;
    private boolean isChecked;// 用于标识 同步周期 是否被选中
    private boolean isDisabled;
    private String subTitle;
    private int goalNum;
    private String goalTitle;
    // 单件事件用于标识目标次数中当前的达成次数
    private int currentMarkCount;
    // 目标次数中的目标值
    private int targetMarkCount;
    // 是否周末
    private boolean isWeekend;
    // 该月的总天数
    private int thisMonthDayNum;
    // 连续天数
    private int continuousDayNum;
    // 笔记小结
    private String tip;
    //心情
    private int moodType;
    //评分
    private int rating;
    // 成就类型
    private String achievementExtra;
    // 积累天数
    private int totalDayNum;
    // 排序的index
    private double displayIndex;
    // 功能Item类型 - 标记这是第几个月/日的图表
    private int functionType;
    // 暂停/失效 Record的ICON
    private List<String> pausedIcons;

    public String getAchievementSmallIcon() {
        return achievementSmallIcon;
    }

    public int getAchievementNum() {
        return achievementNum;
    }

    public int getAchievementValue() {
        return achievementValue;
    }

    public List<String> getAchievementIcons() {
        return achievementIcons;
    }

    /**
     * Returns null until setCalendarGraphData is called.
     */
    public CalendarGraphView.GraphData getCalendarGraphData() {
        return calendarGraphData;
    }

    public CalendarGraphView.GraphType getCalendarGraphType() {
        return calendarGraphType;
    }

    public String getAchievementToken() {
        return achievementToken;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Leaves viewType at 0 and recordState at 1; every other field keeps its Java default until a
     * setter runs.
     */
    public DataDisplayModel() {
    }

    /**
     * Presets only viewType, so a chain such as new
     * DataDisplayModel(type).setTitle(title).setRecordId(id) can start from the row type.
     */
    public DataDisplayModel(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns 0 for an instance made with the no-argument constructor and never given setViewType.
     */
    public int getViewType() {
        return viewType;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getStartAt() {
        return startAt;
    }

    public long getCreateAt() {
        return createAt;
    }

    public PerfectDayModel getPerfectDayModel() {
        return perfectDayModel;
    }

    public String getToken() {
        return token;
    }

    public String getSummary() {
        return summary;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    /**
     * Returns the stored list itself, or null if setChildModels was never called, so callers must
     * check before iterating.
     */
    public List<DataDisplayModel> getChildModels() {
        return childModels;
    }

    public String getTitle() {
        return title;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public boolean isOpenRemind() {
        return isOpenRemind;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Returns 1 when setRecordState has not been called, because of the field initializer, not 0
     * like the other int fields.
     */
    public int getRecordState() {
        return recordState;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public boolean isUnFinished() {
        return isUnFinished;
    }

    public int getCurrentMarkCount() {
        return currentMarkCount;
    }

    public int getTargetMarkCount() {
        return targetMarkCount;
    }

    public String getTip() {
        return tip;
    }

    public int getMoodType() {
        return moodType;
    }

    public int getRating() {
        return rating;
    }

    public double getDisplayIndex() {
        return displayIndex;
    }

    public RecordChartModel getChartData() {
        return chartData;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getChartYear() {
        return chartYear;
    }

    /**
     * Returns the list reference passed to setChartYears, or null if none was passed.
     */
    public List<Integer> getChartYears() {
        return chartYears;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getThisMonthDayNum() {
        return thisMonthDayNum;
    }

    public int getContinuousDayNum() {
        return continuousDayNum;
    }

    public String getAchievementExtra() {
        return achievementExtra;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public List<String> getPausedIcons() {
        return pausedIcons;
    }

    /**
     * Like the other chained setters, returns this so several fields can be set in one expression;
     * it also overrides any value given to the constructor.
     */
    public DataDisplayModel setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public DataDisplayModel setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public DataDisplayModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DataDisplayModel setStartAt(long startAt) {
        this.startAt = startAt;
        return this;
    }

    public DataDisplayModel setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it cannot appear in the middle of a chain.
     */
    public void setPerfectDayModel(PerfectDayModel perfectDayModel) {
        this.perfectDayModel = perfectDayModel;
    }

    public DataDisplayModel setToken(String token) {
        this.token = token;
        return this;
    }

    public DataDisplayModel setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public DataDisplayModel setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
        return this;
    }

    /**
     * Stores the list reference itself, not a copy.
     */
    public DataDisplayModel setChildModels(List<DataDisplayModel> childModels) {
        this.childModels = childModels;
        return this;
    }

    public DataDisplayModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DataDisplayModel setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public DataDisplayModel setOpenRemind(boolean openRemind) {
        isOpenRemind = openRemind;
        return this;
    }

    public DataDisplayModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    /**
     * Replaces the default of 1; the value is stored without any range check.
     */
    public DataDisplayModel setRecordState(int recordState) {
        this.recordState = recordState;
        return this;
    }

    public DataDisplayModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public DataDisplayModel setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
        return this;
    }

    public DataDisplayModel setUnFinished(boolean unFinished) {
        isUnFinished = unFinished;
        return this;
    }

    public DataDisplayModel setGoalNum(int goalNum) {
        this.goalNum = goalNum;
        return this;
    }

    /**
     * Stored without comparing to targetMarkCount, so a current count above the target is kept as
     * given.
     */
    public DataDisplayModel setCurrentMarkCount(int currentMarkCount) {
        this.currentMarkCount = currentMarkCount;
        return this;
    }

    public DataDisplayModel setTargetMarkCount(int targetMarkCount) {
        this.targetMarkCount = targetMarkCount;
        return this;
    }

    public DataDisplayModel setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public DataDisplayModel setMoodType(int moodType) {
        this.moodType = moodType;
        return this;
    }

    public DataDisplayModel setRating(int rating) {
        this.rating = rating;
        return this;
    }

    /**
     * Accepts any double, including fractional values, with no range check.
     */
    public DataDisplayModel setDisplayIndex(double displayIndex) {
        this.displayIndex = displayIndex;
        return this;
    }

    public DataDisplayModel setFunctionType(int functionType) {
        this.functionType = functionType;
        return this;
    }

    public DataDisplayModel setChartData(RecordChartModel chartData) {
        this.chartData = chartData;
        return this;
    }

    /**
     * Stored independently of chartYears; nothing here requires it to be one of the listed years.
     */
    public DataDisplayModel setChartYear(int chartYear) {
        this.chartYear = chartYear;
        return this;
    }

    public DataDisplayModel setChartYears(List<Integer> chartYears) {
        this.chartYears = chartYears;
        return this;
    }

    public DataDisplayModel setDisabled(boolean disabled) {
        isDisabled = disabled;
        return this;
    }

    public DataDisplayModel setWeekend(boolean weekend) {
        isWeekend = weekend;
        return this;
    }

    public DataDisplayModel setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    /**
     * Stored as given, with no check against a real month length.
     */
    public DataDisplayModel setThisMonthDayNum(int thisMonthDayNum) {
        this.thisMonthDayNum = thisMonthDayNum;
        return this;
    }

    public DataDisplayModel setContinuousDayNum(int continuousDayNum) {
        this.continuousDayNum = continuousDayNum;
        return this;
    }

    public DataDisplayModel setAchievementValue(int achievementValue) {
        this.achievementValue = achievementValue;
        return this;
    }

    /**
     * Independent of token, which is the field isPrefectDay reads.
     */
    public DataDisplayModel setAchievementToken(String achievementToken) {
        this.achievementToken = achievementToken;
        return this;
    }

    /**
     * Stores the list as given; achievementNum and achievementValue are set separately and are not
     * checked against its size.
     */
    public DataDisplayModel setAchievementIcons(List<String> achievementIcons) {
        this.achievementIcons = achievementIcons;
        return this;
    }

    public DataDisplayModel setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
        return this;
    }

    public DataDisplayModel setAchievementSmallIcon(String achievementSmallIcon) {
        this.achievementSmallIcon = achievementSmallIcon;
        return this;
    }

    public DataDisplayModel setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Takes data and type in one call so they cannot be set apart; passing null for either clears
     * that field.
     */
    public DataDisplayModel setCalendarGraphData(CalendarGraphView.GraphData calendarGraphData, CalendarGraphView.GraphType calendarGraphType) {
        this.calendarGraphData = calendarGraphData;
        this.calendarGraphType = calendarGraphType;
        return this;
    }

    public DataDisplayModel setAchievementExtra(String achievementExtra) {
        this.achievementExtra = achievementExtra;
        return this;
    }

    public DataDisplayModel setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
        return this;
    }

    /**
     * Stores the list reference; null is accepted and later returned by getPausedIcons.
     */
    public DataDisplayModel setPausedIcons(List<String> pausedIcons) {
        this.pausedIcons = pausedIcons;
        return this;
    }

    /**
     * Treats any target of 1 or less, including the default 0, as a single-target event: a target
     * of 1 gives true, and a target of 3 gives false.
     */
    public boolean isSingleTargetEvent() {
        return targetMarkCount <= 1;
    }

    /**
     * True only when token equals "perfect_day" exactly, case-sensitive; calling equals on token
     * throws NullPointerException if setToken was never called or was given null.
     */
    public boolean isPrefectDay() {
        return token.equals("perfect_day");
    }
}
