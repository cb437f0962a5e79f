/*
 * Checks that both guide rows in the settings open the guide and that it can be paged to its end.
 * For each row, the intent the settings started is read back from Robolectric and built into a
 * GuideActivity, since Robolectric only records started activities. goThrough then clicks the
 * bottom button once per page and checks the pager's position after every click. The test expects
 * the final click to finish the guide with RESULT_OK while the settings stay open.
 */
package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.ibetter.StartCommand;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J20: the user guide, opened from the settings, goes through its pages in order. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so the server is up before StartCommand.launch
        // is called.
        StartCommand.startServer();
    }

    /** Clicks the bottom button page by page; the last page's button ends the guide. */
    private static void goThrough(GuideActivity guide, String lastLabel) {
        ViewPager2 pager = guide.findViewById(com.calvotro.clover_app.R.id.view_pager);
        TextView button = guide.findViewById(com.calvotro.clover_app.R.id.button_bottom);
        // The page count comes from the pager's adapter. The assertion of 5 means the loop below
        // makes four advancing clicks before the last one.
        int pages = pager.getAdapter().getItemCount();
        assertEquals(5, pages);
        // The loop stops one short of the last page. Clicks on pages 0 to 3 should move the pager
        // forward; with 5 pages it should end on item 4. The last page's click is handled after
        // the loop because it ends the guide instead.
        for (int page = 0; page < pages - 1; page++) {
            assertEquals(page, pager.getCurrentItem());
            button.performClick();
            // Advancing the main looper's clock by a second runs any delayed or animated page
            // change before the next check of getCurrentItem.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(pages - 1, pager.getCurrentItem());
        assertEquals(lastLabel, button.getText().toString());
        button.performClick();
        // Runs the work the final click posted, so isFinishing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theGuideFromTheSettingsShowsItsPagesInOrderAndEnds() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        SettingActivity settings = SettingActivityTest.openSettings(main).get();
        String done = settings.getString(com.calvotro.ibetter.R.string.done);
        // The version row shows the start guide (forced: back leaves for the home screen), the help row the help guide.
        for (int row : new int[] {5, 6}) {
            SettingActivityTest.row(settings, row).performClick();
            // getNextStartedActivity removes the intent it returns, so the second row's check sees
            // only the intent that row started.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().visible().get();
            // Only the version row (5) is expected to open the guide in immersive mode; the help
            // row (6) is not.
            assertEquals(row == 5, guide.immersiveMode);
            goThrough(guide, done);
            assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        }
        // Finishing the guide must not close the settings screen beneath it.
        assertFalse(settings.isFinishing());
    }
}
