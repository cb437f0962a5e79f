/*
 * Fills a LightView's segmentRows with 12 rows of randomly sized horizontal segments. In each
 * Point, x is the segment's start offset and y is its length. The segments are placed from left to
 * right until the view's totalWidth is used up.
 */
package com.calvotro.ibetter;

import android.graphics.Point;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ui.views.LightView;

import java.util.ArrayList;
import java.util.Random;

// Runs one of several background tasks, selected by kind (the measurement library's tasks that were
// merged into it wait in pending/ as MeasurementTasks).
public final class BackgroundTask2 implements Runnable {
    public final int kind;
    public Object target;

    /**
     * The only constructor, so kind is always 0 and run() always takes the segment-building
     * branch.
     */
    public BackgroundTask2(LightView lightView) {
        this.kind = 0;
        this.target = lightView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                LightView lightView = (LightView) this.target;
                lightView.segmentRows = arrayList;
                Random random = new Random();
                // Replaces the view's rows with a new list before adding 12 freshly generated
                // ones.
                for (int i = 0; i < 12; i++) {
                    ArrayList arrayList2 = new ArrayList();
                    int i2 = 0;
                    while (i2 < lightView.totalWidth) {
                        Point point = new Point();
                        point.x = i2;
                        // nextInt(12) + 2 gives a length of 2 to 13, which is then passed through
                        // ViewHelper.dp2px.
                        int nextInt = random.nextInt(12) + 2;
                        int px = ViewHelper.dp2px(nextInt);
                        int i3 = lightView.totalWidth;
                        // Clip the last segment to the available width.
                        if (i2 + px >= i3) {
                            // For example, with totalWidth 100, a start of 90 and a length of 20,
                            // the length is cut to 10. The segment then ends exactly at the edge.
                            px = i3 - i2;
                        }
                        point.y = px;
                        // The next start skips the segment, the view's spacing and one more unit.
                        // If totalWidth is 0 or less, the loop never runs and the row stays empty.
                        i2 += px + lightView.spacing + 1;
                        arrayList2.add(point);
                    }
                    lightView.segmentRows.add(arrayList2);
                }
                return;
            default:
                return;
        }
    }
}
