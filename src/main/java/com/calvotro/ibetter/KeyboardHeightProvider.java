/*
 * Registers a global layout listener on the content view that recomputes keyboardHeight on every
 * layout pass, so readers always get the latest value from the field. If the activity has no
 * content view yet, no listener is registered and keyboardHeight stays 0.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content view and keeps the soft keyboard's height: the part of the
 * window below the visible frame. The owner removes layoutListener from rootView when done.
 */
public final class KeyboardHeightProvider {
    public Object listener;
    public View rootView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public int keyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // The height is the full root view height minus the visible frame's bottom; e.g.
                // 2400px with a frame bottom of 1500 gives 900, and a negative difference is
                // clamped to 0.
                keyboardHeight = Math.max(0, rootView.getRootView().getHeight() - rect.bottom);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
