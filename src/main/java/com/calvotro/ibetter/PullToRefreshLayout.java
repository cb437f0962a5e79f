/*
 * Installs an indeterminate ProgressBar as the PtrFrame header during construction, so both
 * constructors end with a header in place.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * PtrFrame with the classic header: a spinner shown above the content while it is pulled down
 * and while it refreshes.
 */
public class PullToRefreshLayout extends PtrFrame {

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar header = new ProgressBar(context);
        header.setIndeterminate(true);
        // 12 dp in pixels: at density 2.0 this is 24 px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        setHeaderView(header);
    }
}
