/*
 * Runnable whose work is picked by the int mode fixed at construction. Mode 0 adds an
 * AnalyticsManager.AppLifecycleObserver to the process-wide lifecycle. Mode 1 deletes the
 * presentation history entry named localPro and removes any overlay view. Any other value calls
 * AnalyticsManager.reset and tries to show the local-pro presentation on the current activity.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel;

public final class DeferredAction implements Runnable {
    public final int mode;

    public DeferredAction(int i) {
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
                Activity activity = AnalyticsManager.currentActivity;
                // With no current activity, this mode does nothing: no reset and no presentation.
                if (activity != null) {
                    AnalyticsManager.reset();
                    AnalyticsManager.tryShowPresentation(activity, "TRIGGER_TYPE_LOCAL_PRO");
                    return;
                }
                return;
            }
            Context context2 = AppContext2.appContext;
            // Throws if the app context was never set, before any deletion runs.
            Intrinsics.checkNotNull(context2);
            CSPresentationHistoryModel.Companion.deleteModelByName(context2, "localPro");
            View view = AppStateHolder.overlayView;
            if (view != null) {
                ViewRemover.remove(context2, view);
                // Clearing the shared field makes the null check skip removal on a later run.
                AppStateHolder.overlayView = null;
            }
            return;
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AnalyticsManager.AppLifecycleObserver());
    }
}
