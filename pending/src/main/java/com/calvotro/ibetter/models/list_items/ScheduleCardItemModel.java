/*
 * Holds the data for one schedule card in a ReportAdapter list and binds part of it to the
 * card_item_schedule_home_item layout. Callers fill an instance by chaining setters, each of which
 * returns the same object. The nested view holder reads the schedule and goal title back when a
 * row is bound. Of all the fields, only the schedule and goalTitle reach the view; the rest are
 * read only through their getters.
 */
package com.calvotro.ibetter.models.list_items;

import android.view.View;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ReportAdapter;
import com.calvotro.ibetter.models.RealmSchedule;

/**
 * Fields left unset keep Java defaults: null for the strings and the schedule, 0 for the counts
 * and the timestamp, false for the flags.
 */
public class ScheduleCardItemModel extends ReportAdapter.ListItem {
    private String achievementToken;
    private String recordId;
    private String scheduleId;
    private String token;
    private String goalTitle;
    /**
     * Source of the card's title and quote in bindTo, so it must be set before the item is bound.
     */
    private RealmSchedule mSchedule;
    private int continuousDayNum;
    private int moodType;
    private long createAt;
    private boolean isUnFinished;
    private boolean isWeekend;
    private int thisMonthDayNum;
    private int totalDayNum;
    private int goalNum;
    private boolean isOpenRemind;
    private boolean isDisabled;

    /**
     * bindTo below writes into the title, quote and goal_title views, so those ids must exist in
     * this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.card_item_schedule_home_item;
    }

    public static class ScheduleCardViewHolder extends ReportAdapter.ItemViewHolder<ScheduleCardItemModel> {

        public ScheduleCardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Writes the schedule's name and quote and the item's goal title as text; setText returns
         * the holder, so the calls chain. The schedule's getters are called without a null check,
         * so setSchedule must have been called before binding.
         */
        @Override
        public void bindTo(ScheduleCardItemModel item) {
            RealmSchedule schedule = item.getSchedule();
            setText(R.id.title, schedule.getName())
                    .setText(R.id.quote, schedule.getQuote())
                    .setText(R.id.goal_title, item.getGoalTitle());
        }

    }

    public String getAchievementToken() {
        return achievementToken;
    }

    public int getContinuousDayNum() {
        return continuousDayNum;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public int getMoodType() {
        return moodType;
    }

    public String getRecordId() {
        return recordId;
    }

    public RealmSchedule getSchedule() {
        return mSchedule;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getThisMonthDayNum() {
        return thisMonthDayNum;
    }

    public String getToken() {
        return token;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isOpenRemind() {
        return isOpenRemind;
    }

    public boolean isUnFinished() {
        return isUnFinished;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    /**
     * Every setter returns this, so a card is filled in one chained expression, e.g. new
     * ScheduleCardItemModel().setSchedule(s).setGoalTitle(t).
     */
    public ScheduleCardItemModel setAchievementToken(String achievementToken) {
        this.achievementToken = achievementToken;
        return this;
    }

    public ScheduleCardItemModel setContinuousDayNum(int continuousDayNum) {
        this.continuousDayNum = continuousDayNum;
        return this;
    }

    public ScheduleCardItemModel setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    /**
     * The boolean setters drop the is prefix that their matching getters keep, e.g. setDisabled
     * pairs with isDisabled.
     */
    public ScheduleCardItemModel setDisabled(boolean disabled) {
        isDisabled = disabled;
        return this;
    }

    public ScheduleCardItemModel setGoalNum(int goalNum) {
        this.goalNum = goalNum;
        return this;
    }

    public ScheduleCardItemModel setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
        return this;
    }

    public ScheduleCardItemModel setMoodType(int moodType) {
        this.moodType = moodType;
        return this;
    }

    public ScheduleCardItemModel setOpenRemind(boolean openRemind) {
        isOpenRemind = openRemind;
        return this;
    }

    public ScheduleCardItemModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public ScheduleCardItemModel setSchedule(RealmSchedule schedule) {
        mSchedule = schedule;
        return this;
    }

    public ScheduleCardItemModel setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public ScheduleCardItemModel setThisMonthDayNum(int thisMonthDayNum) {
        this.thisMonthDayNum = thisMonthDayNum;
        return this;
    }

    public ScheduleCardItemModel setToken(String token) {
        this.token = token;
        return this;
    }

    public ScheduleCardItemModel setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
        return this;
    }

    public ScheduleCardItemModel setUnFinished(boolean unFinished) {
        isUnFinished = unFinished;
        return this;
    }

    public ScheduleCardItemModel setWeekend(boolean weekend) {
        isWeekend = weekend;
        return this;
    }
}
