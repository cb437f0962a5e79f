/*
 * Runs an action once, just before the view's next draw, then unregisters itself from both the
 * view tree observer and the view's attach-state callbacks. Detaching the view unregisters it
 * without running the action.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View anchorView;
    public final Runnable action;
    /**
     * Refreshed on attach, because a view's observer can change when it is attached to a window
     * and the old one may die.
     */
    public ViewTreeObserver viewTreeObserver;

    public OneShotPreDrawListener(View anchorView, Runnable action) {
        this.anchorView = anchorView;
        this.viewTreeObserver = anchorView.getViewTreeObserver();
        this.action = action;
    }

    /**
     * The listener is added to both sources so that it can later remove itself from both.
     */
    public static void install(View view, Runnable runnable) {
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        OneShotPreDrawListener listener = new OneShotPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver vto = this.viewTreeObserver;
        // Removing from a dead observer throws, so the view's current observer is used instead.
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        } else {
            this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.anchorView.removeOnAttachStateChangeListener(this);
        // Runs after unregistering, so the action runs at most once even if it triggers another
        // draw.
        this.action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.viewTreeObserver = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewTreeObserver vto = this.viewTreeObserver;
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        } else {
            this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.anchorView.removeOnAttachStateChangeListener(this);
    }
}
