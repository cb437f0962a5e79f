/*
 * Process-wide setup for the app, run from onCreate. It loads the debug flag from preferences,
 * fills global holders, configures the default Realm database and Fresco's image pipeline, wires
 * the presentation and analytics controllers, and creates the reminder notification channel. It
 * then calls initializeServices for crash reporting, the network config requests and analytics.
 * Many steps write static fields of other classes, so later code in the process reads those values
 * rather than this object. onConfigurationChanged clears date-name caches on a locale change, and
 * onTerminate releases Fresco.
 */
package com.calvotro.ibetter.ui.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Build;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel;
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel;
import com.calvotro.ibetter.AccountChecker;
import com.calvotro.ibetter.AppSetup;
import com.calvotro.ibetter.AdBannerPresentation;
import com.calvotro.ibetter.AppConfigCallback;
import com.calvotro.ibetter.ActionClickListener2;
import com.calvotro.ibetter.ActionHandler;
import com.calvotro.clover_app.analytics.ApplicationLifecycle;
import com.calvotro.ibetter.ActivityTracker;
import com.calvotro.ibetter.AnalyticsConfig;
import com.calvotro.ibetter.AnalyticsStore;
import com.calvotro.ibetter.AnalyticsUploader;
import com.calvotro.ibetter.AppGlobals;
import com.calvotro.ibetter.DeleteLocalDataCallback;
import com.calvotro.ibetter.DeviceInfoCallback;
import com.calvotro.ibetter.AnalyticsManager;
import com.calvotro.ibetter.AnalyticsTracker;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppEnvironment;
import com.calvotro.ibetter.AppRegistry;
import com.calvotro.ibetter.AppStateUtils;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.ChannelFactory;
import com.calvotro.ibetter.CloudSyncBase;
import com.calvotro.ibetter.AppCloudPages;
import com.calvotro.ibetter.CompatUtils;
import com.calvotro.ibetter.ConfigStore;
import com.calvotro.ibetter.DataManager;
import com.calvotro.ibetter.DeviceIdKt;
import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.ExecutorHelper;
import com.calvotro.ibetter.GlobalState;
import com.calvotro.ibetter.ImageLoaderHolder;
import com.calvotro.ibetter.MultiPurposeHelper;
import com.calvotro.ibetter.NotificationChannelUtils;
import com.calvotro.ibetter.NotificationSupport;
import com.calvotro.ibetter.PresentationHolder;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.RealmMigration;
import com.calvotro.ibetter.ReminderScheduler;
import com.calvotro.ibetter.ResourceOptions;
import com.calvotro.ibetter.ResponseCallback;
import com.calvotro.ibetter.StateCallback;
import com.calvotro.ibetter.SwitchingSupplier;
import com.calvotro.ibetter.TaskWrapper;
import com.calvotro.ibetter.UpdateApi;
import com.calvotro.ibetter.UpdateConstants;
import com.calvotro.ibetter.UpdateManager;
import com.calvotro.ibetter.ViewStateHelper;
import com.calvotro.ibetter.WarmupTask;
import com.calvotro.ibetter.models.IconMetaModel;
import com.calvotro.ibetter.models.achievements.AchievementLocalization;
import com.calvotro.ibetter.ui.receiver.AlarmReceiver;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.SentryAndroid;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AppApplication extends Application {
    public SoundPool soundPool;
    public SoundPool secondarySoundPool;
    public HashMap<String, Integer> soundIds;
    /**
     * Set on every call of initializeServices from FirebaseAnalytics.getInstance.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Debug flag shared across the process; onCreate sets it from AppPreferences.debugEnabled and
     * hands it to AnalyticsTracker, AppEnvironment and the AnalyticsUploader.
     */
    public static Boolean initialized = false;
    public static AchievementLocalization achievementLocalization;
    public static IconMetaModel iconMeta;
    /**
     * Set in onCreate from CloudSyncBase.getAuthToken; initializeServices uses a separate local
     * deviceId from DeviceIdKt for the device-info post.
     */
    public static String deviceId;

    /**
     * Runs at the end of onCreate. Steps are crash reporting, then the rate-limited device-info
     * post and the app config, then the default app registry, then analytics.
     */
    public final void initializeServices() {
        // Nothing is set up while no presentation is held.
        if (PresentationHolder.isAvailable() == false) {
            return;
        }
        // Passed to SentryAndroid.init below as the callback that configures its options.
        final MultiPurposeHelper helper = new MultiPurposeHelper(3);
        final AndroidLogger logger = new AndroidLogger();
        // Crash reporting; SentryAndroid.init starts the session itself when the app is in the
        // foreground, and stops with a RuntimeException if the SDK cannot be set up.
        SentryAndroid.init(this, logger, helper);
        // The UpdateManager returned here supplies the context, headers and api for both requests
        // below.
        final UpdateManager updateManager = DataManager.getInstance(this.getApplicationContext());
        Context context = updateManager.context;
        // Initialized only while its flag is still false, and before lastPhoneInfoTime is read
        // from it.
        if (!AccountChecker.initialized) {
            AccountChecker.initialize(context);
        }
        // Example: with lastPostTime at 1,000,000 ms, the post below is sent only when now reaches
        // 1,300,000 ms or more.
        final long lastPostTime = AccountChecker.lastPhoneInfoTime;
        final long now = System.currentTimeMillis();
        // Post the device info at most once every five minutes
        if (now >= lastPostTime + 300000L) {
            Context context2 = updateManager.context;
            // The timestamp is updated in memory and persisted before the request is sent, so a
            // request that fails still waits out the window.
            AccountChecker.lastPhoneInfoTime = now;
            SharedPreferences sharedPreferences = AccountChecker.getPreferences(context2);
            sharedPreferences.edit().putLong("CS_PREFERENCE_KEY_LAST_POST_PHONE_INFO_TIME", now).apply();
            updateManager.initServices();
            Context updateContext = updateManager.context;
            // Form fields: the device id, the version as "101" (the same code passed to
            // setVersionCode in onCreate), and a fixed vendor value.
            final String deviceId = DeviceIdKt.getDeviceId(updateContext);
            final HashMap<String,String> formBody = new HashMap<String, String>();
            formBody.put("uuid", deviceId);
            formBody.put("version", String.valueOf(101));
            formBody.put("vendor", "1");
            final HashMap<String, String> headers = updateManager.buildHeaders();
            final UpdateApi updateApi = updateManager.api;
            final DeviceInfoCallback callback = new DeviceInfoCallback();
            // Retrofit's enqueue returns at once; DeviceInfoCallback handles the response
            // asynchronously.
            updateApi.request(UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_DEVICE_TOKEN, "ibetter_android"), formBody, headers).enqueue(callback);
        }
        // The app config (honored apps, banner popups), at each start.
        updateManager.initServices();
        // Like the post above, this request is asynchronous; AppConfigCallback receives this
        // application.
        updateManager.api.getSignedUrl(UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_CONFIG, "ibetter_android"), updateManager.buildHeaders()).enqueue(new AppConfigCallback(this));
        // Under AppRegistry.lock: an already registered "[DEFAULT]" instance is initialized;
        // otherwise one is created from the app's resources, and nothing happens when
        // ResourceOptions.fromContext returns null.
        synchronized (AppRegistry.lock) {
            if (AppRegistry.instances.containsKey("[DEFAULT]")) {
                AppRegistry.initializeDefault();
            } else {
                ResourceOptions otherOptions = ResourceOptions.fromContext(this);
                if (otherOptions != null) {
                    AppRegistry.initializeApp(this, otherOptions);
                }
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        // The app's own analytics, set up once: the sessions' settings, the store with its uploader,
        // and the lifecycle observer whose timer sends what is stored.
        if (!AppGlobals.appInitialized) {
            AppGlobals.application = this;
            AppGlobals.INSTANCE.setSessionConfiguration(new AnalyticsConfig());
            AnalyticsStore.INSTANCE.setContext(this);
            // The uploader receives the debug flag set in onCreate.
            AnalyticsStore.INSTANCE.setAnalyticsSessionManager(new AnalyticsUploader(this, initialized));
            AnalyticsStore.INSTANCE.setOnDeleteLocalData(new DeleteLocalDataCallback());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycle());
            AppGlobals.appInitialized = true;
        }
        // Logged on every call, unlike the guarded block above.
        AnalyticsTracker.logAppEvent("Channel", "googleplay", " ");

    }

    @Override
    public final void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
    }


    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // The new locale is compared with the configuration the resources still hold; when they
        // differ, the three DateUtils caches are set to null so they no longer hold values built
        // for the previous locale.
        Configuration configuration = getResources().getConfiguration();
        if (newConfig.locale != configuration.locale) {
            DateUtils.shortMonthNames = null;
            DateUtils.cachedLabels = null;
            DateUtils.shortWeekdayNames = null;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Loads preferences when needed and copies their debug setting into the static flag; once
        // the flag is true, later calls skip this block.
        if (!initialized) {
            if (!AppPreferences.initialized) {
                AppPreferences.loadPreferences(this);
            }
            initialized = AppPreferences.debugEnabled;
        }

        AnalyticsTracker.debugEnabled = initialized;
        final boolean debugEnabled = initialized;
        AppStateUtils.started = true;
        AppStateUtils.context = this;
        AppStateUtils.callback = new StateCallback(0);
        final AppEnvironment environment = new AppEnvironment(this, debugEnabled);
        GlobalState.context = this;
        GlobalState.environment = environment;
        GlobalState.configStore = ConfigStore.defaultInstance;
        // Warm-up work runs on the shared executor, so onCreate does not wait for it.
        ExecutorHelper.getExecutor().execute(new WarmupTask(0));
        ViewStateHelper.initialize();
        // Realm.init must precede building the configuration and setting the default below.
        synchronized (Realm.class) {
            Realm.init(this);
        }
        final RealmConfiguration.Builder _builder = new RealmConfiguration.Builder();
        // Schema version 4; opening a database stored with a lower version runs RealmMigration
        // first, so each model change needs a version bump and a matching migration step.
        _builder.schemaVersion(4L);
        _builder.migration(new RealmMigration());
        // Writes on the main thread are allowed; without this Realm rejects writes there.
        _builder.allowWritesOnUiThread(true);
        final RealmConfiguration config = _builder.build();
        // Every later Realm.getDefaultInstance() uses this configuration.
        Realm.setDefaultConfiguration(config);

        // Fresco must be initialized before FrescoImageLoader is installed or any image is
        // requested. The disk cache lives in the app cache dir and is capped at 500 × 1024 × 1024
        // = 524,288,000 bytes. Encoded images are kept in Java-heap buffers and decoded by the
        // platform, so the pipeline needs none of Fresco's native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(getCacheDir())
                .setMaxCacheSize(500L * 1024L * 1024L)  // 500 MB
                .build())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        final FrescoImageLoader imageLoader = new FrescoImageLoader(this);
        // Replace global holders
        ImageLoaderHolder.loader = imageLoader;
        // Every controller and the start info are set on AnalyticsManager before initialize() is
        // called at the end of this block.
        final SwitchingSupplier presentationListener = new SwitchingSupplier(3, this);
        final AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        final TaskWrapper taskWrapper = new TaskWrapper(this);
        final ActionHandler handler = new ActionHandler(0, this);
        final ActionClickListener2 clickListener = new ActionClickListener2(1, this);
        AnalyticsManager.appContext = this;
        analyticsManager.setAppStateInfo(presentationListener);
        analyticsManager.setVersionCode(101);
        // Start info is built for version code 101, matching setVersionCode above.
        final CSAppStartInfoModel appStartInfoModel = CSAppStartInfoModel.Companion.getAppStartInfoModel(this, 101);
        AnalyticsManager.currentAppStartInfo = appStartInfoModel;
        AnalyticsManager.defaultPresentationConfig = taskWrapper;
        analyticsManager.setHybridPresentationController(handler);
        analyticsManager.setClickListener(clickListener);
        final AdBannerPresentation presentationStore = new AdBannerPresentation(this);
        // The banner config is loaded before the store is published to AnalyticsManager.
        presentationStore.loadBannerConfig();
        AnalyticsManager.currentAdPresentationController = presentationStore;
        analyticsManager.initialize();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AnalyticsManager.AppLifecycleObserver());
        // On a first launch with no presentation held, the privacy and guide histories each get
        // onPresent with the start info built above.
        if (AccountChecker.isFirstLaunch(analyticsManager.getContext())) {
            if (PresentationHolder.isAvailable() == false) {
                final CSPresentationHistoryModel privacyHistory = new CSPresentationHistoryModel("user.privacy");
                final CSPresentationHistoryModel guideHistory = new CSPresentationHistoryModel("user.guide");
                privacyHistory.onPresent(analyticsManager.getContext(), AnalyticsManager.currentAppStartInfo);
                guideHistory.onPresent(analyticsManager.getContext(), AnalyticsManager.currentAppStartInfo);
            }
        }
        DisplayHelper.initServices(this);
        AppSetup.INSTANCE.setUp(this);
        ReminderScheduler.schedule(this);
        ViewStateHelper.initialize();
        final Context appContext = this.getApplicationContext();
        final int reminder_id = AlarmReceiver.DEFAULT_REMINDER_ID;
        // Notification channels exist from API 26; below that the block is skipped and no channel
        // is created, and the manager is null-checked before the channel is registered.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationSupport.init();
            // Name and description come from string resources, so they follow the device language.
            final NotificationChannel channel = ChannelFactory.create(appContext.getString(R.string.notification_channel_reminder_name));
            NotificationChannelUtils.enableBadge(channel);
            channel.setDescription(appContext.getString(R.string.notification_channel_reminder_desc));
            final NotificationManager manager = (NotificationManager) CompatUtils.getNotificationManager(appContext);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        deviceId = CloudSyncBase.getAuthToken(this);
        AppCloudPages.start(this);
        // Last step, so crash reporting, the requests and analytics start only after the database,
        // images and controllers above are in place.
        initializeServices();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        Fresco.shutDown();
    }

}
