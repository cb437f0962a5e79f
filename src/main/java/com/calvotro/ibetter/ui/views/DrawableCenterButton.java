/*
 * Centers a left compound drawable and the text together as one block by shifting the canvas
 * before the normal TextView drawing. Without a left drawable, it draws as usual.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button whose left drawable and text are centered together in its width.
 */
public class DrawableCenterButton extends AppCompatTextView {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float contentWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // The parent draws the drawable at the left padding, so that padding is taken back
            // off. Example: width 200, text 80, drawable 24 and drawable padding 8 give content
            // 112 and a start of 44. With a left padding of 10, the shift is 34.
            canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
