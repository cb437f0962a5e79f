/*
 * Serves both as a runnable test that launches the app and saves a drawing of its first screen,
 * and as static helpers that other test classes call. server and launched are static and shared by
 * every class in the same sandbox, and launch overwrites launched on each call. startServer must
 * run before the application is created so that the server URL property is set. launch wakes the
 * EventBus main poster before it resolves and starts the launcher activity.
 */
package com.calvotro.ibetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.server.StandInServer;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command: the stand-in server starts on 127.0.0.1, Robolectric creates the manifest's
 * application, the launcher activity is found through the package manager and started, the splash
 * is let end, and the main screen is saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartCommand {
    /**
     * Set once per sandbox by startServer and reused after that; tests read and edit its config
     * through background.config.
     */
    public static StandInServer server;
    /** The launched activity's controller, to take it to the background and back. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> launched;

    /**
     * Starts the stand-in server once, before the application is created. Each Robolectric sandbox
     * has its own; the setting is pointed back at this sandbox's server for every test class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // baseUrl is read back from the server below rather than built from the 0 passed here.
            server = StandInServer.start(0);
        }
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        // Native graphics mode makes the draw produce real pixels, and the bitmap's size follows
        // the decor view's layout under the class's qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to target/main-screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Starts the activity that the manifest names for MAIN/LAUNCHER and lets its splash end.
     */
    public static Activity launch() throws Exception {
        wakeEventBus();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package means only its activities match, and
        // found.get(0) takes the first of them.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, and visible attaches the window so that views get a
        // size.
        launched = Robolectric.buildActivity(launcher, intent).setup().visible();
        Activity activity = launched.get();
        // Three seconds of looper time let the splash's delayed posts run without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Drops what a test's app process held in memory, which a new process starts without: the
     * consent held, the presentation on screen and the cache of the presentation counts (whose
     * preferences are the test's own).
     */
    public static void forgetProcess() {
        // Clears each static value that a new process would start without, so the next launch does
        // not find a presentation still held as shown.
        PresentationHolder.presentationItem = null;
        PresentationHolder.current = null;
        AnalyticsManager.INSTANCE.setPresenting(false);
        AppStateHolder.setOverlayView(null);
        AccountChecker.presentationModels.clear();
    }

    /**
     * A new user's first open: the launcher start, the privacy consent agreed with its button, and
     * the start guide that opens next gone through page by page to its end. Returns the launched
     * activity.
     */
    public static Activity firstOpen() throws Exception {
        Activity activity = launch();
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Assert.assertTrue(consent.isShowing());
        // Clicking the confirm text is what the consent popup responds to, and the idle lets its
        // dismissal finish before the check.
        consent.getContentView().findViewById(com.calvotro.clover_app.R.id.text_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertFalse(consent.isShowing());
        // Robolectric only records the guide as a started intent, so it is built by hand from that
        // intent.
        Intent guideStart = shadowOf(activity).getNextStartedActivity();
        Assert.assertEquals(GuideActivity.class.getName(), guideStart.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideStart).setup().visible().get();
        TextView next = guide.findViewById(com.calvotro.clover_app.R.id.button_bottom);
        // Clicks up to 10 times with 1 s of looper time each, and the assert after the loop fails
        // if the guide still has not finished.
        for (int page = 0; page < 10 && !guide.isFinishing(); page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Assert.assertTrue(guide.isFinishing());
        return activity;
    }

    /**
     * Robolectric clears the main looper's queue between tests. A message of EventBus's main-thread
     * poster dropped that way leaves the poster waiting for it for ever, so no later test would get
     * an event posted from a background thread (a sign-in's, for one): a new message wakes it.
     */
    private static void wakeEventBus() throws Exception {
        // Reflection reaches the private mainThreadPoster field of the default EventBus, which is
        // read here as a Handler.
        java.lang.reflect.Field poster = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) poster.get(org.greenrobot.eventbus.EventBus.getDefault());
        handler.sendEmptyMessage(0);
    }
}
