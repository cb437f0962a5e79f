/*
 * Serves as a single click listener for eight unrelated screens. kind picks the action and target
 * is cast to the type that action expects, so a mismatched kind and target pair throws
 * ClassCastException only when clicked. The actions open a lock fragment, open an account-deletion
 * web page, log out, show the guide, trigger a save button, share an app image, finish
 * PausedListActivity, or share a record. Kinds 0 through 6 have their own cases, and any other
 * value runs the RecordActivity share.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvotro.ibetter.ui.activity.CustomSwipeBackActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.PausedListActivity;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 6 select a case, and any other value falls through to the RecordActivity branch.
     */
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FingerprintUnlockFragment fingerprintUnlockFragment = (FingerprintUnlockFragment) this.target;
                FingerprintUnlockListener scheduleViewHolder = fingerprintUnlockFragment.fragmentListener;
                if (scheduleViewHolder != null) {
                    // The listener's target must be a LockBaseActivity; if the fragment has no
                    // listener, the click does nothing.
                    LockBaseActivity lockBaseActivity = (LockBaseActivity) scheduleViewHolder.target;
                    String currentKey = lockBaseActivity.customKey;
                    LockFragment lockFragment = new LockFragment();
                    Bundle args = new Bundle();
                    // The new lock fragment is created with state 0 and the activity's customKey
                    // as its arguments.
                    args.putInt("state", 0);
                    args.putString("current_key", currentKey);
                    lockFragment.setArguments(args);
                    lockFragment.listener = new LockCallback(0, lockBaseActivity);
                    FragmentManager supportFragmentManager = lockBaseActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The lock fragment is added over the container instead of replacing it, so
                    // the screen underneath stays in place.
                    transaction.add(com.calvotro.clover_app.R.id.container, lockFragment, "lock");
                    // With a back stack entry, Back pops the lock fragment; commit() does not
                    // allow state loss.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
            case 1:
                PickerDialogs pickerDialogs = (PickerDialogs) this.target;
                PickerDialogs.PickerCallbacks urlPickerListener = pickerDialogs.listener;
                if (urlPickerListener != null) {
                    BrowserManager panel = urlPickerListener.getPanel();
                    FragmentActivity activity = pickerDialogs.activity;
                    Intrinsics.checkNotNullParameter(activity, "context");
                    Context appContext = AppContext2.appContext;
                    // AccountChecker is initialized lazily with the application context before its
                    // baseUrl is read.
                    if (!AccountChecker.initialized) {
                        AccountChecker.init(appContext);
                    }
                    String str = AccountChecker.baseUrl;
                    // When no base URL is configured, the panel is initialized and a fixed
                    // fallback URL is used.
                    if (str == null) {
                        panel.ensureInitialized();
                        str = "https://sync.example/api/v1/";
                    }
                    Uri baseUri = Uri.parse(str);
                    panel.openPage(activity, baseUri.getScheme() + "://" + baseUri.getHost() + "/m/users/delete/new");
                    return;
                }
                return;
            case 2:
                UserStatusView.UserStatusListener userStatusListener = ((UserStatusView) this.target).getListener();
                // Logout is delegated to the view's listener, and the click is ignored when none
                // is set.
                if (userStatusListener != null) {
                    userStatusListener.onLogoutClicked();
                    return;
                }
                return;
            case 3:
                ListFragment listFragment = (ListFragment) this.target;
                GuideActivity.startForced(listFragment.requireContext(), false);
                return;
            case 4:
                View saveButton = ((ScheduleAdapter3) this.target).saveButton;
                if (saveButton != null) {
                    // Clicking the save button programmatically runs that button's own handler, so
                    // the save logic lives in one place; nothing happens if the button is null.
                    saveButton.performClick();
                    return;
                }
                return;
            case 5:
                FragmentActivity shareActivity = ((SettingsFragment) this.target).getActivity();
                // ResizeOptions caps the decoded image at 3000 by 3000, and CallerThreadExecutor
                // delivers the result to ShareImageSubscriber on whichever thread completes the
                // fetch.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res:///2131231424")).setResizeOptions(new ResizeOptions(3000, 3000, 3000.0f)).build();
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, shareActivity).subscribe(new ShareImageSubscriber(shareActivity), CallerThreadExecutor.getInstance());
                // The share is logged as soon as the fetch starts, whether or not the image
                // decodes.
                Analytics.logShare("MoreFragment", "share_app");
                return;
            case 6:
                int zero = PausedListActivity.ZERO;
                CustomSwipeBackActivity pausedListActivity = (PausedListActivity) this.target;
                pausedListActivity.finish();
                return;
            default:
                int i = RecordActivity.ZERO;
                RecordActivity this$0 = (RecordActivity) this.target;
                // A null target fails here with an exception before shareRecord is called.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.shareRecord();
                return;
        }
    }

    public BackClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
