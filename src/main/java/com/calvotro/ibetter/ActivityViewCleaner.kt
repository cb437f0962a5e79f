/*
 * On the activity's ON_DESTROY, removes the shared overlay view from that activity and clears
 * AppStateHolder.overlayView, so later calls do not see the removed view.
 */
package com.calvotro.ibetter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ActivityViewCleaner(val activity: Activity) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppStateHolder.overlayView?.let {
            ViewRemover.remove(activity, it)
            AppStateHolder.overlayView = null
        }
    }
}
