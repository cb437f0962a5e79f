/*
 * Sets or clears a view's tooltip. API 26 and later use the framework call, while older versions
 * manage a TooltipPopupHandler here.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipCompat {
    /**
     * Keeps the API 26 call in its own class, which is referenced only after the SDK check.
     */
    public static final class Api26Impl {
        public static void setTooltipText(View view, CharSequence tooltipText) {
            view.setTooltipText(tooltipText);
        }
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(view, tooltipText);
            return;
        }
        // A pending handler for this view is cleared first, whether the text is being set or
        // removed.
        TooltipPopupHandler tooltipCompat = TooltipPopupHandler.pendingHandler;
        if (tooltipCompat != null && tooltipCompat.anchor == view) {
            TooltipPopupHandler.setPendingHandler(null);
        }
        // Empty or null text also hides an active tooltip on this view and removes the long-click
        // and hover listeners.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipPopupHandler tooltipCompat2 = TooltipPopupHandler.activeHandler;
            if (tooltipCompat2 != null && tooltipCompat2.anchor == view) {
                tooltipCompat2.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new TooltipPopupHandler(view, tooltipText);
    }
}
