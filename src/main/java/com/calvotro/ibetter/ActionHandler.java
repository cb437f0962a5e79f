/*
 * Runs one of several UI callbacks through a single Function1 type. The kind given at construction
 * selects the action, and each case casts target, and where needed arg, to the type that action
 * uses. Kinds 0 and 1 return null and every other kind returns Unit.INSTANCE. Any kind outside 0
 * to 6 reaches the default branch, which reads arg as an Integer colour.
 */
package com.calvotro.ibetter;

import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.view.View;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net_controller.CSUserController;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel;
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel;
import com.calvotro.ibetter.ui.activity.MoodActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ui.activity.WidgetReportConfigureActivity;
import com.calvotro.ibetter.ui.application.AppApplication;

/**
 * Single-argument callback whose action is selected by {@code kind}.
 */
public final class ActionHandler implements Function1 {
    /**
     * Fixes which branch invoke runs. It also decides the runtime types that target and arg must
     * have, because a mismatch throws ClassCastException inside that case.
     */
    public final int kind;
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            // Here arg is the URL string, and the web view is started from the application object
            // held as target.
            case 0: {
                String url = (String) arg;
                AppApplication appApplication = (AppApplication) this.target;
                WebViewActivity.WebViewLauncher.start(appApplication, url);
                return null;
            }
            case 1:
                ((SignUpFragmentBase) this.target).onViewClicked((View) arg);
                return null;
            case 2:
                ((MonthReportCardItemModel.ViewHolder) this.target).onImageSaved((Uri) arg);
                return Unit.INSTANCE;
            case 3: {
                MoodActivity moodActivity = (MoodActivity) this.target;
                moodActivity.finish();
                return Unit.INSTANCE;
            }
            case 4: {
                SettingActivity settingActivity = (SettingActivity) this.target;
                // Only setting type 1 updates the profile and closes the screen. Any other type
                // returns at once and leaves the activity open.
                if (settingActivity.settingType != 1) {
                    return Unit.INSTANCE;
                }
                // Double-checked creation of the shared BrowserManager. The second check inside
                // the lock stops a thread that waited on the lock from replacing an instance that
                // another thread has just created.
                if (BrowserManager.instance == null) {
                    synchronized (BrowserManager.class) {
                        if (BrowserManager.instance == null) {
                            BrowserManager.instance = new BrowserManager(settingActivity);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                BrowserManager browserManager = BrowserManager.instance;
                Intrinsics.checkNotNull(browserManager);
                CSUserEntity user = settingActivity.getCurrentUser();
                // With no current user, the update request is skipped but the activity is still
                // finished below.
                if (user != null) {
                    String userBio = "";
                    String userLocation = "";
                    // Bio and location are read only when info holds them; otherwise they stay
                    // empty.
                    if (user.getUserBio() != null) {
                        userBio = user.getUserBio();
                    }
                    if (user.getUserLocation() != null) {
                        userLocation = user.getUserLocation();
                    }
                    // checkNotNull throws if nickname is null. Bio and location cannot be null
                    // here, because they default to empty strings.
                    String nickname = user.nickname;
                    UserCloud userCloud = browserManager.userCloud;
                    Intrinsics.checkNotNull(userCloud);
                    ResponseCallback<String> responseCallback = new RefreshUserCallback(browserManager);
                    Intrinsics.checkNotNull(nickname);
                    Intrinsics.checkNotNull(userBio);
                    Intrinsics.checkNotNull(userLocation);
                    // Sends nickname, bio, location and device info. The response goes to
                    // RefreshUserCallback, which holds the same BrowserManager.
                    CSUserController.updateUser(userCloud, responseCallback, nickname, userBio, userLocation, browserManager.getDeviceInfo(), false);
                }
                // finish runs right after the request is sent, without waiting for the callback.
                settingActivity.finish();
                return Unit.INSTANCE;
            }
            case 5: {
                SettingListAdapter settingListAdapter = (SettingListAdapter) this.target;
                SettingActivity activity = settingListAdapter.activity;
                // Opens the URL that DataManager builds for the user-agent URL type, started from
                // the adapter's owning SettingActivity.
                WebViewActivity.WebViewLauncher.start(activity, DataManager.getInstance(activity).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT));
                return Unit.INSTANCE;
            }
            case 6:
                ((WeekReportCardItemModel.ViewHolder) this.target).onSaveClick();
                return Unit.INSTANCE;
            default: {
                // An arg that is not an Integer throws here. A null arg throws
                // NullPointerException on unboxing.
                int color = (Integer) arg;
                WidgetReportConfigureActivity widgetReportConfigureActivity = (WidgetReportConfigureActivity) this.target;
                WidgetInfo widgetInfo = widgetReportConfigureActivity.widgetInfo;
                widgetInfo.setBackgroundColor(color);
                return Unit.INSTANCE;
            }
        }
    }
}
