/*
 * Touch listener for a dialog's view. Touches inside the content area pass through, and all others
 * go to Dialog.onTouchEvent as outside touches. The content rectangle is taken from the
 * android.R.id.content view, shifted by the left and top insets stored at construction.
 */
package com.calvotro.ibetter;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchDismisser(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.insetLeft;
        int width = content.getWidth() + left;
        int topInset = this.insetTop;
        int height = content.getHeight() + content.getTop() + topInset;
        // Returning false lets normal dispatch continue. For example, content at left 0 and width
        // 300 with insetLeft 16 covers x from 16 to 316.
        if (new RectF(left, topInset + content.getTop(), width, height).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent forwarded = MotionEvent.obtain(motionEvent);
        // Action 1 is ACTION_UP, and it is rewritten as 4, ACTION_OUTSIDE.
        if (motionEvent.getAction() == 1) {
            forwarded.setAction(4);
        }
        // Below API 28 the copy becomes an ACTION_DOWN placed one pixel beyond the window touch
        // slop, above and to the left of the origin, which is outside the dialog window.
        if (Build.VERSION.SDK_INT < 28) {
            forwarded.setAction(0);
            int slop = this.touchSlop;
            forwarded.setLocation(-(slop + 1), -(slop + 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(forwarded);
    }
}
