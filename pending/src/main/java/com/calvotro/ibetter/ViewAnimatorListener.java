/*
 * Animation callbacks for host.animatedView. At start the view is made visible and, if its parent
 * is a View, ViewCompat.impl.requestUpdate is called on the parent. At end the alpha is reset to
 * 1, and this listener is detached from host.animator before host.animator is cleared.
 */
package com.calvotro.ibetter;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAnimatorListener extends ViewUtils2 {
    public final CompatDelegate host;

    public ViewAnimatorListener(CompatDelegate host) {
        super(26);
        this.host = host;
    }

    @Override
    public final void onAnimationEnd() {
        this.host.animatedView.setAlpha(1f);
        // The listener is removed before the field is nulled, while host.animator still refers to
        // the animator.
        this.host.animator.setListener(null);
        this.host.animator = null;
    }

    @Override
    public final void onAnimationStart() {
        this.host.animatedView.setVisibility(View.VISIBLE);
        if ((this.host.animatedView.getParent()) instanceof View) {
            View view = (View) this.host.animatedView.getParent();
            WeakHashMap<View, TransitionNameHolder> weakHashMap = ViewCompat.viewHolders;
            ViewCompat.impl.requestUpdate(view);
        }
    }
}
