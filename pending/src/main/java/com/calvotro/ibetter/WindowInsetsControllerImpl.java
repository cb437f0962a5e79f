/*
 * Sets light or dark system bar appearance through both the window's WindowInsetsController and
 * the older decor-view visibility flags. Each setter first sets or clears the matching decor-view
 * flag when a window exists, then applies the appearance change to the controller through a
 * helper. isLightStatusBars reads the appearance bits back from the controller.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControllerImpl extends FlowBuilders {
    public WindowInsetsControllerImpl(Window window, InsetsCallback callback) {
        super(1);
        // getInsetsController exists only from API 30, and window must not be null here.
        WindowInsetsController windowInsetsController = window.getInsetsController();
        new StateHolder();
        this.controller = windowInsetsController;
        this.window = window;
    }

    public final WindowInsetsController controller;
    public final Window window;

    @Override
    public boolean isLightStatusBars() {
        WindowInsetsController windowInsetsController = controller;
        SdkUtils.clearSystemBarsAppearance(windowInsetsController);
        // 8 is WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, so the result is true when
        // that bit is set.
        if ((windowInsetsController.getSystemBarsAppearance() & 8) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                // 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR. OR-ing adds it and leaves the
                // other flags as they are.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            WindowAppearance.apply(controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -17 is ~16, which clears only the light navigation bar flag.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
        }
        WindowAppearanceClear.apply(controller);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                // 8192 (0x2000) is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            NavBarAppearance.apply(controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -8193 is ~8192, which clears only the light status bar flag.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
        }
        NavBarAppearanceClear.apply(controller);
    }

}
