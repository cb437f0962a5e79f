/*
 * Holds static inset flags and a helper. The helper lets a view consume system window insets given
 * as a Rect and writes back what is left.
 */
package com.calvotro.ibetter;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * Helpers for computing system window insets of a view.
 */
public final class WindowInsetsHelper {

    public static boolean checked = false;

    public static Method convertMethod;

    public final static boolean isApi27Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

    public static final class InsetsComputer {

        public static void computeSystemInsets(View view, Rect inoutInsets, Rect outLocalInsets) {
            // The Rect is wrapped as WindowInsets. The view fills outLocalInsets with the part it
            // consumes, and the insets it returns overwrite inoutInsets.
            WindowInsets current = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build(), outLocalInsets);
            Insets insets = current.getSystemWindowInsets();
            inoutInsets.set(insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
