/*
 * Handles the reply of the app config request and spreads the fetched JSON through the app.
 * onResponse reads the body as text, then hands it to apply on the main executor. apply stores it
 * in AccountChecker.config and the preferences, reloads banners and presentations, and posts the
 * honored list; onFailure changes nothing.
 */
package com.calvotro.ibetter;

import android.app.Application;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer of the app config fetch: the config is kept where AccountChecker reads it, the banner
 * popups are reloaded from it, and its honored apps go to the More and settings screens as a
 * sticky MessageHonored. A failure keeps the config of an earlier start.
 */
public final class AppConfigCallback implements ResponseCallback<ResponseBody> {
    private final Application application;

    public AppConfigCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // Retrofit gives a null body for unsuccessful HTTP codes, so an error reply leaves the
        // stored config as it was.
        if (body == null) {
            return;
        }
        try {
            // string() reads the whole body into memory and closes it before the switch to the
            // main executor; a read error lands in the catch and nothing is applied.
            final String config = body.string();
            // The presentation queue and the screens are the main thread's.
            ExecutorHelper.getMainExecutor().execute(() -> apply(config));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void apply(String config) {
        AccountChecker.config = config;
        AccountChecker.getPreferences(application).edit().putString("CS_PREFERENCE_KEY_CONFIG", config).apply();
        AnalyticsManager.currentAdPresentationController.loadBannerConfig();
        AnalyticsManager.INSTANCE.refreshPresentations();
        // postSticky keeps the last MessageHonored, so a screen that subscribes later still
        // receives it.
        EventBus.getDefault().postSticky(new MessageHonored(AnalyticsManager.INSTANCE.getGson().fromJson(config, HonoredModel.class)));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
    }
}
