/*
 * FrameLayout card whose labels, child views, listeners and display mode are plain public fields,
 * with chaining setters for activity and container. dismissAndRemember closes the card, through
 * its popup dialog in mode 2 or by starting its expand animator otherwise, then records in the
 * PREFERENCE_Name_ALERT preferences that its preferenceKey was dismissed.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
public final class AlertCard extends FrameLayout {
    public static final int DEFAULT_STYLE;
    public AlertPopup dialog;
    public String preferenceKey;
    public Activity activity;
    public FrameLayout container;
    public View.OnClickListener confirmListener;
    public int mode;

    public String titleLabel;
    public String messageLabel;
    public String confirmLabel;
    public String cancelLabel;
    public String subtitleLabel;
    public String extraLabel;
    public LayoutInflater inflater;

    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public Button confirmButton;
    public ImageButton closeButton;

    public ValueAnimator expandAnimator;

    static {
        DEFAULT_STYLE = 0;
    }

    public AlertCard(Context context) {
        super(context);
    }

    /**
     * A second call outside mode 2 finds expandAnimator null and skips the animation, while the
     * preference write still repeats.
     */
    public static void dismissAndRemember(AlertCard view) {
        // mode 2 shows the card as a popup dialog
        if (view.mode == 2) {
            if (view.dialog != null) {
                view.dialog.dismiss();
            }
        } else if (view.expandAnimator != null) {
            view.expandAnimator.start();
            // Cleared after starting so this method never starts the same animator twice.
            view.expandAnimator = null;
        }

        // Without a preferenceKey nothing is stored, so the dismissal is not remembered; apply
        // makes the write asynchronous.
        if (view.preferenceKey != null) {
            Context context = view.getContext();
            boolean checked = AccountChecker.checked;
            context.getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT", Context.MODE_PRIVATE).edit().putBoolean(view.preferenceKey, true).apply();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public View.OnClickListener getOnConfirmClickListener() {
        return confirmListener;
    }

    public AlertCard setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AlertCard setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    /**
     * Unlike the other two setters this returns void, so it cannot be chained.
     */
    public void setOnConfirmClickListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
