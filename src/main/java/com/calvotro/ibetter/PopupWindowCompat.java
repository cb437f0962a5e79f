/*
 * Sets a PopupWindow's window layout type and anchor overlap on any API level. From API 23 it
 * calls the public PopupWindow methods through the nested class. Below that, it reaches the hidden
 * setWindowLayoutType method or mOverlapAnchor field by reflection. Each reflective member is
 * looked up once and cached in a static field, and a looked-up flag keeps a failed lookup from
 * being retried. Lookup and call failures are swallowed, so the setting then has no effect.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Helper for accessing features in {@link android.widget.PopupWindow}.
 */
public final class PopupWindowCompat {
    public static void setWindowLayoutTypeCompat(final PopupWindow popup, final int type)  {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi23Impl.setWindowLayoutType(popup, type);
        } else {
            // The flag is set even when the lookup fails, so later calls go straight to the null
            // check and do nothing.
            if (!layoutTypeMethodLookedUp) {
                try {
                    windowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
                    windowLayoutTypeMethod.setAccessible(true);
                } catch (Exception e) {
                    // Failed to retrieve setWindowLayoutType(int) method
                }
                layoutTypeMethodLookedUp = true;
            }
            if (windowLayoutTypeMethod != null) {
                try {
                    // The int is boxed for invoke and unboxed again by reflection for the method's
                    // int parameter.
                    windowLayoutTypeMethod.invoke(popup, type);
                } catch (Exception e) {
                    // Failed to invoke PopupWindow.setWindowLayoutType(int) via reflection
                }
            }
        }
    }

    /**
     * Call {@link android.widget.PopupWindow#setOverlapAnchor(boolean)} if
     * is available or set mOverlapAnchor field value using reflection.
     */
    public static void setOverlapAnchorCompat(PopupWindow popup, boolean accept) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi23Impl.setOverlapAnchor(popup, accept);
        } else {
            if (!overlapAnchorFieldLookedUp) {
                try {
                    overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    // Ignore, we will just skip the method
                }
                overlapAnchorFieldLookedUp = true;
            }

            if (overlapAnchorField != null) {
                try {
                    overlapAnchorField.set(popup, accept);
                } catch (IllegalAccessException e) {
                    // Ignore, we will just skip the method
                }
            }
        }
    }

    /**
     * Cached reflective handles shared by every call; null means absent or not yet looked up, and
     * the flags tell which.
     */
    public static Method windowLayoutTypeMethod;
    public static boolean layoutTypeMethodLookedUp;
    public static Field overlapAnchorField;
    public static boolean overlapAnchorFieldLookedUp;

    /**
     * Keeps the direct API 23 calls in their own class, reached only after the SDK check.
     */
    public static final class PopupWindowApi23Impl {

        public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
        public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }
    }
}
