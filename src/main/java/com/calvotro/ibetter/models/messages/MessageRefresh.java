/*
 * Carries one refresh type chosen from the constants below; the no-argument constructor leaves it
 * at 0, the same value as REFRESH_TYPE_ALL.
 */
package com.calvotro.ibetter.models.messages;

/**
 * 刷新消息
 */
public class MessageRefresh {
    /**
     * The four types take the values 0 to 3.
     */
    public static final int REFRESH_TYPE_ALL = 0b00000000;
    public static final int REFRESH_TYPE_HOME_PART = 0b00000001;
    public static final int REFRESH_TYPE_NOT_LIST_PAGE = 0b00000010;
    public static final int REFRESH_TYPE_NOT_EDIT_PAGE = 0b00000011;

    private int mRefreshType;

    public MessageRefresh() {}

    public MessageRefresh(int refreshType) {
        mRefreshType = refreshType;
    }

    public int getRefreshType() {
        return mRefreshType;
    }

    public MessageRefresh setRefreshType(int refreshType) {
        mRefreshType = refreshType;
        return this;
    }
}
