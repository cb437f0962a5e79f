/*
 * Holds the web screen's root layout and the web view's frame in final fields, set once by the
 * constructor.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The views of activity_web_view that WebViewActivity keeps: the root and the frame that holds
 * the web view.
 */
public final class ActivityWebViewBinding {
    public final RelativeLayout root;
    public final View container;

    public ActivityWebViewBinding(RelativeLayout root, View container) {
        this.root = root;
        this.container = container;
    }
}
