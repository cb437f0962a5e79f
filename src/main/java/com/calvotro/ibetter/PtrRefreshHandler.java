/*
 * Allows a pull only when the content view cannot scroll further up (canScrollVertically(-1) is
 * false); the frame and header are not consulted.
 */
package com.calvotro.ibetter;

import android.view.View;

/**
 * Pull-to-refresh handler that lets a refresh start when the content is scrolled to its top;
 * subclasses start the refresh in onRefreshBegin.
 */
public abstract class PtrRefreshHandler implements PullToRefreshHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
