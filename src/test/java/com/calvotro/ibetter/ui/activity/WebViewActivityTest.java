/*
 * Checks that the settings' privacy and agreement rows open WebViewActivity on pages of the server
 * StartCommand starts, and that the screen shows each page's title. LoadingWebView shadows WebView
 * for this class: both loadUrl forms record the URL through the parent shadow, then fetch the page
 * synchronously, keep its title and call the client's onPageFinished. getTitle then answers with
 * the kept title, so the activity's page-finished handling runs as it would with a real page load.
 * The test walks both rows in turn, each opening a new WebViewActivity from the settings.
 */
package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J21: the settings' privacy and agreement rows open the web view on the stand-in server's page, titled as the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.LoadingWebView.class)
public class WebViewActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** Robolectric's WebView has no engine: this one fetches the page over HTTP, reads its title and reports the load finished. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * The real WebView, passed to onPageFinished as the view that loaded.
         */
        @RealObject WebView real;
        /**
         * Null before any load and when the page has no title tag.
         */
        String title;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // super first, so getLastLoadedUrl reports this URL.
            super.loadUrl(url, headers);
            load(url);
        }

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            load(url);
        }

        void load(String url) {
            try (InputStream in = new URL(url).openStream()) {
                // Non-greedy, first match, no DOTALL: "<title>Privacy Policy</title>" gives
                // "Privacy Policy", while a title split across lines is not matched.
                Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                title = m.find() ? m.group(1) : null;
            } catch (Exception e) {
                // Any failure to fetch or read the page fails the test at once.
                throw new AssertionError(e);
            }
            getWebViewClient().onPageFinished(real, url);
        }

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    @Test
    public void privacyAndAgreementRowsShowTheServersPages() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        SettingActivity settings = SettingActivityTest.openSettings(main).get();
        // Row types, page names and titles pair up by index.
        int[] rows = {16, 15};
        String[] pages = {"privacy.html", "user_agreement.html"};
        String[] titles = {"Privacy Policy", "User Agreement"};
        for (int i = 0; i < rows.length; i++) {
            SettingActivityTest.row(settings, rows[i]).performClick();
            // Taken from the settings activity, which started it when the row was clicked.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().visible().get();
            // A second of looper time lets the load and its title update run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The WebView is the first child of the webView frame.
            WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.webView)).getChildAt(0);
            String url = shadowOf(view).getLastLoadedUrl();
            // startsWith leaves room for a query after the page name; the URL is the failure
            // message.
            assertTrue(url, url.startsWith(System.getProperty("calvotro.server") + "app/ibetter_android/" + pages[i]));
            // The title view is the first child of layoutContainer.
            TextView title = (TextView) ((FrameLayout) web.findViewById(R.id.layoutContainer)).getChildAt(0);
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
