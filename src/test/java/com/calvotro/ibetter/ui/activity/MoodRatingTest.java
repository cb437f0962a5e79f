/*
 * Drives a habit's check-off from the Home list into the mood screen, then reads back what Realm
 * stored for today. Each test empties the default Realm and inserts one habit made by
 * HomeCheckOffTest.habit, with mood and rating allowed as the test needs. The first test launches
 * the app and clicks the first Home row; the second builds MoodActivity straight from an intent
 * with the title and schedule id. tapStar sends raw touch events, so RatingBarView's own touch
 * handling picks the star. After save is clicked, RealmRecord.getModelByScheduleIdAndDate for
 * today is where every result is checked.
 */
package com.calvotro.ibetter.ui.activity;

import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.habit;
import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.fragment.HomeCheckOffTest;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.MoodTextView;
import com.calvotro.ibetter.ui.views.MoodView;
import com.calvotro.ibetter.ui.views.RatingBarView;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** J6: checking off a habit that asks for mood opens the mood screen; the mood and rating picked stay on the record. */
@RunWith(RobolectricTestRunner.class)
public class MoodRatingTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test launches the app.
        StartCommand.startServer();
    }

    @Before
    public void bus() throws Exception {
        // A new bus before each test, so subscribers left by an earlier test's activities get
        // nothing from this one.
        HomeCheckOffTest.newEventBus();
    }

    /** A tap on the given star, as a finger does it. */
    static void tapStar(RatingBarView stars, int star) {
        // Stars count from 1 and children from 0: star 4 is child 3.
        View view = stars.getChildAt(star - 1);
        // Horizontal centre of that child in the bar's coordinates; left 120 and right 180 give x
        // 150. The y of 5 lies inside the bar as long as the bar is taller than 5 pixels.
        float x = (view.getLeft() + view.getRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a complete tap and not a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void checkOffOpensMoodScreenAndTheRecordKeepsMoodWordAndRating() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule walk = habit("Walk");
        walk.setAllowMood(true);
        walk.setAllowRating(true);
        // deleteAll first, so habits and records from other tests can neither add rows nor match
        // the lookup.
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(walk);
        });

        Activity main = StartCommand.launch();
        // Fragment 0 is the Home tab; its list has one row per habit.
        RecyclerView list = ((MainActivity) main).fragments.get(0).requireView().findViewById(R.id.recyclerview);
        // The list fills asynchronously; clicking before a child exists would fail on null.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Taken after the click, so the lookups below use the same day as the check-off.
        Calendar today = Calendar.getInstance();
        // The mood screen is started for a result, so it shows up in
        // peekNextStartedActivityForResult and not in getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // The record already exists before the mood screen saves, so the check-off itself writes
        // it.
        assertNotNull(RealmRecord.getModelByScheduleIdAndDate(realm, walk.getUniqueID(), today));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code must match the one the launcher uses for the result to flow back to
        // MainActivity.
        assertEquals(1123, started.requestCode);
        Intent intent = started.intent;
        assertEquals(MoodActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the app actually started, so MoodActivity reads the extras the
        // launcher put in.
        MoodActivity mood = Robolectric.buildActivity(MoodActivity.class, intent).setup().visible().get();
        assertEquals("Walk", ((TextView) mood.findViewById(R.id.text_title)).getText().toString());
        MoodView moods = mood.findViewById(R.id.view_mood);
        // Five faces, each with its image, laid out where a finger can reach them.
        assertEquals(5, moods.getChildCount());
        for (int i = 0; i < 5; i++) {
            // A positive intrinsic width shows the face image resolved; a height above 1 shows
            // layout gave the face a real size.
            assertTrue(((ImageView) moods.getChildAt(i)).getDrawable().getIntrinsicWidth() > 0);
            assertTrue(moods.getChildAt(i).getHeight() > 1);
        }
        // The second face, index 1, is stored as mood type 2.
        moods.getChildAt(1).performClick();
        ((MoodTextView) mood.findViewById(R.id.view_mood_text)).getTextMood().setText("calm");
        tapStar(mood.findViewById(R.id.view_rating), 4);
        mood.findViewById(R.id.save).performClick();

        RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, walk.getUniqueID(), today);
        // A fresh query after save: the values are seen only if the save committed its
        // transaction.
        assertEquals(2, record.getMoodType());
        assertEquals("calm", record.getMoodWord());
        assertEquals(4, record.getRating());
        assertEquals(Activity.RESULT_OK, shadowOf(mood).getResultCode());
        // The Home tab shows the mood word under the habit.
        waitFor(() -> "calm".equals(((TextView) list.getChildAt(0).findViewById(R.id.text_sub_title)).getText().toString()));
        realm.close();
    }

    @Test
    public void tappingTheRatedStarAgainClearsTheRatingThatIsSaved() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule walk = habit("Walk");
        walk.setAllowRating(true);
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(walk);
        });

        // The mood screen as MoodActivityLauncher opens it for the habit, before a record exists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoodActivity.class);
        // The extra keys MoodActivity reads; no record exists yet, so saving must create one.
        intent.putExtra("PARAM_TITLE", "Walk");
        intent.putExtra("PARAM_SCHEDULE_ID", walk.getUniqueID());
        MoodActivity mood = Robolectric.buildActivity(MoodActivity.class, intent).setup().visible().get();
        RatingBarView stars = mood.findViewById(R.id.view_rating);
        tapStar(stars, 4);
        tapStar(stars, 4); // the same star again clears the rating
        mood.findViewById(R.id.save).performClick();

        RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, walk.getUniqueID(), Calendar.getInstance());
        // With the rating cleared, 0 is the value stored.
        assertEquals(0, record.getRating());
        realm.close();
    }
}
