/*
 * Two public mutable fields with no logic. Whoever fills them keeps the activity and its
 * swipe-back layout together.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.CustomSwipeBackActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Holds a swipe-back screen and the layout that wraps its content.
 */
public final class ActivityHolder {
    public CustomSwipeBackActivity activity;
    public SwipeBackLayout swipeBackLayout;
}
