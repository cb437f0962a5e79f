/*
 * Stateless helpers. Unit conversions read the system display metrics, the sizes read the
 * context's metrics, and the debounce listener keeps its own last-click time for each wrapped
 * view.
 */
package com.calvotro.clover_common;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * View measures (dp/sp to pixels, screen sizes) and a click listener that ignores quick repeats.
 */
public final class ViewHelper {
    /** Clicks closer together than this on one view are dropped. */
    private static final long DUPLICATE_CLICK_MS = 500;

    private ViewHelper() {
    }

    public static int dp2px(float dp) {
        // Uses the system metrics, not a context's. For example, density 2.75 turns 16 dp into 44
        // px, rounded to the nearest pixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int sp2px(float sp) {
        // scaledDensity also carries the user's font size setting, so the result grows with larger
        // text.
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /** The screen's density in dots per inch (e.g. 480 for xxhdpi). */
    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which yields a height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setOnClickListenerWithoutDuplicate(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // last starts at 0 while elapsedRealtime counts from boot, so the first click
                // passes. With clicks at 1000, 1300 and 1600 ms, 1300 is dropped and 1600 passes,
                // because last only moves on accepted clicks.
                if (now - last < DUPLICATE_CLICK_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}
