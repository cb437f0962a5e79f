package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the width spec is used for both dimensions to keep the layout square
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height makes the measured height equal the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
