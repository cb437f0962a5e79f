/*
 * One-shot attach listener: on the first attach it unregisters itself from the view and passes the
 * view to ViewCompat.c.c; detaching does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachRemover implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Unregistering first stops later attaches of the same view from repeating the call.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap weakHashMap = ViewCompat.a_3;
        ViewCompat.c.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
