/*
 * Drives the More tab of a launched MainActivity under Robolectric and checks what each entry
 * starts, and whether the honored card or the Pro banner sits in mWarpper. Before each test,
 * static flags and the sticky MessageHonored event are reset so the app starts as a new process
 * would. After each test, the process is forgotten and the local-purchase preferences are emptied.
 * Every tap goes through click(), which advances the looper first and then reads the one intent
 * that tap started.
 */
package com.calvotro.ibetter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.HonoredListView;
import com.calvotro.ibetter.PaymentManager;
import com.calvotro.ibetter.PremiumCheck;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * J19: the More tab's entries (settings, feedback, share) and its honored card, which lists the
 * app config's honored apps, or pro banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    public void newProcess() {
        AppPreferences.initialized = false;
        PremiumCheck.initialized = false;
        // Without this, a MessageHonored event left sticky by an earlier test could fill the card
        // before this test's own config arrives.
        EventBus.getDefault().removeStickyEvent(MessageHonored.class);
    }

    /**
     * The payment manager outlives a test's application: the bought state is dropped with the test,
     * and so is the consent given here.
     */
    @After
    public void dropPurchase() {
        StartCommand.forgetProcess();
        // commit() writes synchronously, unlike apply(), so the purchase is gone before the next
        // test reads it.
        PaymentManager.Companion.getFactory().getInstance(RuntimeEnvironment.getApplication()).getApplication()
                .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", 0).edit().clear().commit();
    }

    private static MoreFragment openMoreTab(MainActivity main) {
        // Index 3 is the More tab, and the same index picks its fragment out of main.fragments.
        main.mTab.getTabAt(3).select();
        // One second of looper time lets the tab switch and the fragment's view creation run
        // before fields such as honoredCard are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (MoreFragment) main.fragments.get(3);
    }

    /** The intent a click hands to the system, after the click guard's pause. */
    private static Intent click(MainActivity main, TextView button) {
        // Advancing the clock a full second before every tap means back-to-back click() calls are
        // never too close together for the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachEntryDoesWhatItNames() throws Exception {
        MainActivity main = (MainActivity) StartCommand.firstOpen();
        MoreFragment more = openMoreTab(main);
        // A user without Pro sees one honored card and no banner.
        assertSame(more.mWarpper, more.honoredCard.getParent());
        // Counting every HonoredListView child proves the card was added exactly once, not merely
        // that it is present.
        int cards = 0;
        for (int i = 0; i < more.mWarpper.getChildCount(); i++) {
            cards += more.mWarpper.getChildAt(i) instanceof HonoredListView ? 1 : 0;
        }
        assertEquals(1, cards);
        assertNull(more.proBanner);
        // The card lists the honored apps of the app config, which comes once the consent is given.
        for (int i = 0; i < 100 && more.honoredCard.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Daily Notes", ((TextView) more.honoredCard.getChildAt(0)).getText().toString());
        assertEquals("Sleep Sounds", ((TextView) more.honoredCard.getChildAt(1)).getText().toString());
        // Tapping the second row must give a VIEW intent carrying that app's address.
        Intent app = click(main, (TextView) more.honoredCard.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://sleep.example/", app.getDataString());

        Intent feedback = click(main, more.mButtonFeedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // A chooser carries the intent it offers in EXTRA_INTENT, so the mail and text intents are
        // read from there.
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        Intent share = click(main, more.mButtonShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals(main.getString(R.string.text_share_content), text.getStringExtra(Intent.EXTRA_TEXT));

        Intent settings = click(main, more.mButtonSetting);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void aProUserSeesTheBannerInsteadOfTheCard() throws Exception {
        // The Pro purchase is saved before launch, so the app starts already holding it.
        PaymentManager.Companion.getFactory().getInstance(RuntimeEnvironment.getApplication()).saveLocalPurchase("pro", "{}");
        MainActivity main = (MainActivity) StartCommand.launch();
        MoreFragment more = openMoreTab(main);
        // A null parent means the card was built but is not in the view tree.
        assertNull(more.honoredCard.getParent());
        assertSame(more.mWarpper, more.proBanner.getParent());
        TextView button = more.proBanner.findViewById(R.id.text_btn);
        assertEquals(main.getString(R.string.text_pro_success), button.getText().toString());
        assertEquals(SettingActivity.class.getName(), click(main, button).getComponent().getClassName());
    }
}
