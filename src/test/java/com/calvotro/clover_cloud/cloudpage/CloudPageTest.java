/*
 * Runs a cloud page end to end against local servers. The launch script connects to an MQTT
 * broker, subscribes to the page topic and opens the page, and the test reads the texts shown. It
 * then changes the stored page, publishes on the topic and expects the reload to bring up the new
 * title. The server and broker are shared across the class, and the launch script is cleared after
 * each test.
 */
package com.calvotro.clover_cloud.cloudpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.server.CloudPages;
import com.calvotro.server.MqttBroker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J23: the stand-in's launch script opens a cloud page, which shows its cells; a message on the
 * page's MQTT topic has the page reloaded with the server's new definition.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CloudPageTest {
    private static MqttBroker broker;

    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
        broker = MqttBroker.start();
    }

    @After
    public void dropScript() {
        // Without this, a later launch against the same server would run this script and open the
        // page again.
        StartCommand.server.cloudPages.putUpdateScript("launch", null);
    }

    /**
     * Builds one cell named "tip" of type title_subtitle in the BODY position. Only the title
     * differs between the two versions of the page.
     */
    private static JsonObject page(String title) {
        return JsonParser.parseString("{\"positions\":{\"BODY\":[\"tip\"]},\"cells\":{\"tip\":{\"type\":\"title_subtitle\","
                + "\"values\":{\"title\":\"" + title + "\",\"subtitle\":\"Keep the streak\"}}}}").getAsJsonObject();
    }

    @Test
    public void launchOpensPageAndMqttMessageUpdatesIt() throws Exception {
        CloudPages pages = StartCommand.server.cloudPages;
        pages.putPage("tips", page("Drink water"));
        pages.putUpdateScript("launch", JsonParser.parseString("[{\"do\":\"mqtt_connect\",\"host\":\"127.0.0.1\",\"port\":"
                + broker.port() + ",\"script\":{\"do\":\"reload\"}},{\"do\":\"mqtt_subscribe\",\"topic\":\"pages/tips\"},"
                + "{\"do\":\"segue_page\",\"url\":\"cldp://pages/tips\"}]"));

        // An earlier test's controller outlives its application: this app builds its own at start,
        // as in a new process.
        if (CSCloudPageController.Companion.requireCloudpageController() != null) {
            CSCloudPageController.Companion.setInited(false);
            com.calvotro.ibetter.AppCloudPages.start(RuntimeEnvironment.getApplication());
        }
        StartCommand.launch();
        Intent intent = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, and drops any started activity that is
        // not the cloud page.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && !CSCloudPageActivity.class.getName().equals(intent.getComponent().getClassName())) intent = null;
        }
        assertNotNull("the launch script opens the cloud page", intent);
        Activity activity = Robolectric.buildActivity(CSCloudPageActivity.class, intent).setup().visible().get();
        assertEquals("[Drink water, Keep the streak]", textsOnceShowing(activity, "Drink water").toString());

        pages.putPage("tips", page("Stretch"));
        // Waits up to about 2 s for the broker to hold the subscription. A publish before that
        // would reach no subscriber, and no reload would happen.
        for (int i = 0; i < 200 && broker.subscriptions("pages/tips") == 0; i++) Thread.sleep(10);
        // The payload's content is not the page. The message only fires the reload script, which
        // brings in the page stored just above.
        broker.publish("pages/tips", CLHaze.Deflate("{}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("[Stretch, Keep the streak]", textsOnceShowing(activity, "Stretch").toString());
    }

    /** The page's texts, once the given one shows (the page loads on the engine's thread). */
    private static List<String> textsOnceShowing(Activity activity, String text) throws InterruptedException {
        // Returns the texts even when the wanted one never appears, so a failed assertion shows
        // what was on screen.
        for (int i = 0; i < 100 && !texts(activity).contains(text); i++) Thread.sleep(50);
        return texts(activity);
    }

    private static List<String> texts(Activity activity) {
        // Runs 100 ms of queued main-thread work first, so views posted by the page are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(com.calvotro.clover_cloud.R.id.container), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
