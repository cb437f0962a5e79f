/*
 * Draws a moving light over a card. segmentRows holds one list per row, and each Point is read as
 * a start x and a width. onDraw splits the height into equal rows, shifts every segment by phase
 * times the width and wraps it back into the view. Nothing is drawn until rows exist and the width
 * is nonzero.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.BackgroundTask2;

import java.util.ArrayList;

/**
 * The light that runs over an achievement card: rows of short segments (built by BackgroundTask2
 * once the width is known) that slide sideways as the card's animator moves phase from 0 to 1
 * (LightViewUpdateListener).
 */
public class LightView extends View {
    public ArrayList<ArrayList<Point>> segmentRows;
    public int totalWidth;
    public int spacing = ViewHelper.dp2px(4.0f);
    public float phase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(60, 255, 255, 255));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
        new BackgroundTask2(this).run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segmentRows == null || segmentRows.isEmpty() || totalWidth == 0)
            return;
        float rowHeight = (float) getHeight() / segmentRows.size();
        for (int row = 0; row < segmentRows.size(); row++) {
            // Rows in turn run left and right, so neighbours cross each other.
            float shift = phase * totalWidth * (row % 2 == 0 ? 1 : -1);
            float top = row * rowHeight;
            for (Point segment : segmentRows.get(row)) {
                // The two modulo steps keep left within [0, totalWidth) even for negative shifts.
                // Example: width 300, phase 0.5 on an odd row gives a shift of -150. A segment at
                // x 100 then gives -50 % 300 = -50, and adding 300 puts it at 250.
                float left = ((segment.x + shift) % totalWidth + totalWidth) % totalWidth;
                // Each bar is half a row tall, which leaves a gap of the same height beneath it.
                canvas.drawRect(left, top, left + segment.y, top + rowHeight / 2, paint);
            }
        }
    }
}
