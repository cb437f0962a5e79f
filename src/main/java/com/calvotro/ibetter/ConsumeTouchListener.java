/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package com.calvotro.ibetter;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
    // 这个类用于拦截事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
