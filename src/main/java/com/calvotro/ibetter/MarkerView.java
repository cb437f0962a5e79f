/*
 * A RelativeLayout built from chart_marker that the chart draws by hand at a point, outside the
 * normal view tree. The constructor measures and lays out the content once at its natural size.
 * refreshContent repeats that for the whole view. draw(canvas, posX, posY) shifts the canvas by
 * the point plus getOffset and draws the view there.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view drawn over the chart at a highlighted value.
 */
public class MarkerView extends RelativeLayout {
    public MarkerView(Context context) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(R.layout.chart_marker, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public MarkerOffset getOffset() {
        // A zero offset puts the marker's top-left corner exactly on the highlighted point.
        return new MarkerOffset(0f, 0f);
    }

    /**
     * Called with the highlighted entry before each draw; measures and lays out the new content.
     */
    public void refreshContent(ChartEntry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MarkerOffset offset = getOffset();
        // Saving the canvas and restoring it to this count keeps the translation from affecting
        // anything the chart draws afterwards.
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
