/*
 * Implements SwipeBackLayout.a. Its a() uses reflection to call Activity's non-public
 * getActivityOptions, then convertToTranslucent, on the owner's activity.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.ActivityOptions;

import com.calvotro.ibetter.ui.activity.CustomSwipeBackActivity;

import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public final class SwipeBackTranslucentListener implements SwipeBackLayout.a {

    public final ActivityHolder owner;

    public SwipeBackTranslucentListener(ActivityHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        CustomSwipeBackActivity activity = owner.activity;
        try {

            Method getOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getOptions.setAccessible(true);
            Object options = getOptions.invoke(activity);

            // Scans Activity's nested classes for a simple name containing
            // TranslucentConversionListener. If several match, the last one wins; if none match,
            // the type stays null for the lookup below.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Null is passed as the listener, together with the options read above. Any Throwable,
            // including a missing method, is swallowed, and the activity is left unconverted.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }
}
