/*
 * Message object holding an int payload and a refresh type; getters read them back, and the
 * setters return this so both can be set in one chain.
 */
package com.calvotro.ibetter.models.messages;

public class MessageNewAchievement {
    /**
     * Each refresh type sets a different single bit.
     */
    public static final int REFRESH_TYPE_SWITCH_ACHIEVEMENT_PART = 0b00000001;
    public static final int REFRESH_TYPE_SWITCH_CHART_YEAR = 0b00000010;

    private int data;
    private int mRefreshType;

    public MessageNewAchievement() {}

    public MessageNewAchievement(int refreshType) {
        mRefreshType = refreshType;
    }

    public int getData() {
        return data;
    }

    public int getRefreshType() {
        return mRefreshType;
    }

    public MessageNewAchievement setData(int data) {
        this.data = data;
        return this;
    }

    public MessageNewAchievement setRefreshType(int refreshType) {
        mRefreshType = refreshType;
        return this;
    }
}
