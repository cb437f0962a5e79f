/*
 * Drives the pro upgrade from the More tab. One test tries a purchase that the store cannot
 * complete and expects a failure toast, no pro status and no stored purchase. The other injects a
 * completed purchase through the billing client's test hook. It then expects a success toast, pro
 * status, the token saved locally and a banner that now asks the user to sign in. Billing work
 * runs on real background threads, so the tests poll for toasts with waitForToast instead of
 * idling once.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_cloud.ui.view.CSProHintView;
import com.calvotro.ibetter.ui.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18: the More tab's pro banner opens the upgrade window; the stand-in store answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeToProTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** Starts the app, opens the More tab and taps its pro banner. */
    private static AlertPopup openUpgradeWindow(MainActivity main) {
        // Tab index 3 is the More tab; clicking the tab's own view selects it the way a tap would.
        main.mTab.getTabAt(3).view.performClick();
        CSProHintView hint = main.findViewById(R.id.pro_hint_view);
        // The banner's first child is the view that takes the tap.
        hint.getChildAt(0).performClick();
        // The tap only posts its work, so the main looper is drained before WindowHolder is asked
        // for the popup.
        shadowOf(Looper.getMainLooper()).idle();
        AlertPopup popup = WindowHolder.INSTANCE.getCurrentPopup();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The local purchases, kept in the payment manager's context (one per process, as in the app). */
    private static SharedPreferences localPurchases(Context context) {
        // The preferences come from the payment manager's application, not from the argument, so
        // every test reads and clears the same file.
        return PaymentManager.Companion.getFactory().getInstance(context).getApplication()
                .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", Context.MODE_PRIVATE);
    }

    /** The payment manager outlives a test's application here, so each test starts unpaid. */
    @After
    public void forgetPurchases() {
        // commit writes synchronously, so the file is already empty when the next test starts.
        localPurchases(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void upgradeWindowListsProductsAndAPurchaseThroughTheStandInStaysUnpaid() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        AlertPopup popup = openUpgradeWindow(main);
        ViewGroup skus = popup.getContentView().findViewById(R.id.view_select_sku);
        // Three products are offered, and the one at index 1 is preselected with the second card's
        // title.
        assertEquals(3, skus.getChildCount());
        assertEquals(main.getString(R.string.buy_card_2_title), ((TextView) skus.getChildAt(1).findViewById(R.id.text_title)).getText().toString());
        assertTrue(skus.getChildAt(1).isSelected());

        // Buy: the loading dialog stays up 3 s, then the store (never ready here) can't sell.
        popup.getContentView().findViewById(R.id.text_confirm).performClick();
        // The message comes from the cloud library's resources, not the app's.
        String failed = main.getString(com.calvotro.clover_cloud.R.string.cs_pay_google_play_failed);
        waitForToast(failed);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(ProUtils.isPro(main));
        // The failed purchase must leave the sign-in state as it was.
        assertEquals(0, CloudSyncBase.getLoginState(main));
        assertTrue(localPurchases(main).getAll().isEmpty());
    }

    @Test
    public void aPurchaseTheStoreReportsPaidMakesTheAppProAndIsSavedLocally() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        assertFalse(ProUtils.isPro(main));
        // Feeds the billing client a finished purchase of product pro.2 with token-2, without
        // going through the upgrade window.
        CSGoogleBillingHelper.Companion.getInstance(main.getApplication()).playStoreBillingClient
                .completePurchaseForTest("com.chii.ibetter.pro.2", "token-2");
        String success = main.getString(com.calvotro.clover_cloud.R.string.cs_pay_success);
        waitForToast(success);

        assertEquals(success, ShadowToast.getTextOfLatestToast());
        assertTrue(ProUtils.isPro(main));
        // The local record maps the product id to its purchase token.
        assertEquals("token-2", localPurchases(main).getString("com.chii.ibetter.pro.2", null));
        // Bought without an account: the banner changes, and its window asks to sign in instead of selling.
        AlertPopup popup = openUpgradeWindow(main);
        // The banner text is read from the hint view inside the pro banner.
        assertEquals(main.getString(com.calvotro.clover_cloud.R.string.cs_pro_local_hint),
                ((TextView) main.<CSProHintView>findViewById(R.id.pro_hint_view).findViewById(R.id.text_hint)).getText().toString());
        assertEquals(main.getString(com.calvotro.clover_cloud.R.string.cs_pro_local_login),
                ((TextView) popup.getContentView().findViewById(R.id.text_confirm)).getText().toString());
    }

    /** Lets the main looper run posted work until the toast shows (background work is real). */
    private static void waitForToast(String text) throws InterruptedException {
        // At most 80 rounds of 100 ms, about 8 s. The loop stops early once the expected text is
        // the latest toast, and a timeout shows up as the caller's assertEquals failing.
        for (int i = 0; i < 80 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            // Sleeping gives the background threads time to post their results, and idle then runs
            // those results on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
