/*
 * Builds a RecordChartView in a plain activity and feeds it ten weekly counts for one year. Before
 * layout, it checks the y-axis top and the highlighted week. After a 1080×600 measure and layout,
 * it checks the visible x range, then draws the chart once to a bitmap.
 */
package com.calvotro.ibetter.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvotro.ibetter.ChartEntry;
import com.calvotro.ibetter.models.RecordChartModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The year's weekly record chart: axis top, a seven-week window on the newest weeks, the marker on the best week. */
@RunWith(RobolectricTestRunner.class)
public class RecordChartViewTest {

    @Test
    public void showsTheNewestSevenWeeksWithTheMarkerOnTheirBest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordChartView chart = new RecordChartView(activity, Robolectric.buildAttributeSet().build());
        List<ChartEntry> entries = new ArrayList<>();
        // Week n gets counts[n-1], so the overall maximum of 9 falls in week 2, outside the last
        // seven weeks.
        float[] counts = {2, 9, 1, 3, 5, 5, 0, 4, 2, 1};
        for (int week = 1; week <= counts.length; week++) {
            entries.add(new ChartEntry(week, counts[week - 1]));
        }
        chart.setData(new RecordChartModel(2024, entries));

        // max 9 rounds up to 12, plus half a unit of headroom
        assertEquals(12.5f, chart.getAxisLeft().mAxisMaximum, 0f);
        // weeks 4..10 are the last seven; 5 at weeks 5 and 6 ties, the newer week wins
        assertEquals(6f, chart.mIndicesToHighlight[0].x, 0f);

        activity.setContentView(chart);
        // The visible x range is only known once the view has been measured and laid out at a
        // fixed size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        ShadowLooper.idleMainLooper();

        // 10.3 minus 3.3 is a window seven units wide that ends just past week 10, so weeks 4 to
        // 10 are visible.
        assertEquals(10.3f, chart.getHighestVisibleX(), 0.01f);
        assertEquals(3.3f, chart.getLowestVisibleX(), 0.01f);
        // No assertion follows: the draw only has to finish without throwing.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
    }
}
