/*
 * Calls ViewGroup.suppressLayout directly on API 29 and later; on older versions it tries the same
 * call and, if the method is absent, stops trying.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupCompat {
    /**
     * Static and shared by all callers; once a NoSuchMethodError sets it false it stays false for
     * the process, so setSuppressLayout does nothing below API 29 from then on.
     */
    public static boolean useApi = true;

    public static void setSuppressLayout(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi.suppressLayout(viewGroup, z);
        } else if (useApi) {
            try {
                ViewGroupApi.suppressLayout(viewGroup, z);
            } catch (NoSuchMethodError unused) {
                useApi = false;
            }
        }
    }

    public static final class ViewGroupApi {
        public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
            return viewGroup.getChildDrawingOrder(i);
        }

        public static void suppressLayout(ViewGroup viewGroup, boolean z) {
            viewGroup.suppressLayout(z);
        }
    }
}
