/*
 * Wraps a window and clears system UI visibility flags on its decor view.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.Window;

public class SystemUiController extends SystemUiControllerBase {
    public final Window window;

    public SystemUiController(Window window, InsetsCallback onInsetsChangedListener) {
        super(1);
        this.window = window;
    }

    public final void hideSystemUi(int i) {
        View decorView = this.window.getDecorView();
        // Clears only the bits set in i and keeps the rest: current flags 0x6 with i 0x2 give 0x4.
        decorView.setSystemUiVisibility(~i & decorView.getSystemUiVisibility());
    }
}
