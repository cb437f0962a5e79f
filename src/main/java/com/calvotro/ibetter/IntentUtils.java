/*
 * Opens store pages and web links for a package and finds the Activity behind a Context.
 * openAppStore picks the route. With no usable package name it opens the plain URL. When
 * mimarketName matches its fixed value it uses a store intent bound to one package. Otherwise it
 * calls openMarket, which asks a remote API for a signed store URL when the mimarket scheme
 * resolves and falls back to the store details URI. Each route ends in startActivity with the
 * new-task flag, and openMarket also logs an analytics event that names the route taken.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.calvotro.clover_app.models.CSSignedMarketUrlModel;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IntentUtils {

    /**
     * Returns the context cast to Activity, except on API 24 and later when its class is the
     * internal DecorContext. In that case the window it wraps is reached by reflection through
     * mPhoneWindow and its getContext method. Any reflection failure is printed and gives null,
     * while a context that is not an Activity makes the cast throw ClassCastException.
     */
    public static Activity getActivityFromContext(Context context) {
        Activity activity = null;
        if (Build.VERSION.SDK_INT < 24) {
            return (Activity) context;
        }

        if (!context.getClass().getName().contains("com.android.internal.policy.DecorContext")) {
            return (Activity) context;
        }

        try {
            Field mPhoneWindowField = context.getClass().getDeclaredField("mPhoneWindow");
            mPhoneWindowField.setAccessible(true);
            Object mPhoneWindow = mPhoneWindowField.get(context);
            Method getContextMethod = mPhoneWindow.getClass().getMethod("getContext");
            activity = (Activity) getContextMethod.invoke(mPhoneWindow);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return activity;
    }

    public static void openAppStore(
            Context context,
            UpdateManager updateManager,
            String packageName,
            String urlString,
            String mimarketName) {
        // A null or one-character package name cannot point to a store page. The given URL is
        // opened instead when it is non-null, and nothing happens otherwise.
        if (packageName == null || packageName.length() <= 1) {
            if (urlString != null) {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
                fallbackIntent.setData(Uri.parse(urlString));
                // A non-Activity context can start it with the new-task flag.
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallbackIntent);
            }
            return;
        }

        try {
            // This intent is bound to a single store package with setPackage, so startActivity
            // throws ActivityNotFoundException when that store is missing, and the catch below
            // takes over.
            if (mimarketName != null && mimarketName.equals("meizu")) {
                String meizuUrl = "market://details?id=" + packageName;
                Uri meizuUri = Uri.parse(meizuUrl);
                Intent meizuIntent = new Intent(Intent.ACTION_VIEW, meizuUri);
                meizuIntent.setPackage("com.meizu.mstore");
                meizuIntent.putExtra("source_apkname", packageName);
                // The new-task flag lets an Application context start the activity.
                meizuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(meizuIntent);
            } else {
                openMarket(context, updateManager, packageName);
            }
        } catch (Exception e) {
            // Only exceptions thrown before openMarket returns reach this catch; failures in its
            // asynchronous callback are handled inside that callback. An empty urlString is
            // skipped here.
            if (urlString != null && urlString.length() > 0) {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
                fallbackIntent.setData(Uri.parse(urlString));
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallbackIntent);
            }
        }
    }

    public static void openMarket(
            Context context,
            UpdateManager updateManager,
            String packageName) {
        // The mimarket route needs both a non-null updateManager and an activity that resolves the
        // mimarket scheme. Otherwise the store details URI for packageName is opened at once.
        Uri mimarketUri = Uri.parse("mimarket://details");
        Intent mimarketIntent = new Intent(Intent.ACTION_VIEW, mimarketUri);
        boolean hasMimarket =
                updateManager != null
                        && mimarketIntent.resolveActivity(context.getPackageManager()) != null;
        // Built before the branch so that every fallback, synchronous or in the callback, opens
        // the same URI and logs "open market".
        String marketUrl = "market://details?id=" + packageName;

        if (hasMimarket) {
            // initServices runs before api is read, and the read value is then checked
            // for null.
            updateManager.initServices();
            // The request passes a map holding the app's own bundle id, together with an endpoint
            // path that ends in packageName.
            Map map = MapsKt.mapOf(new Pair<>("android_bundle", "com.calvotro.ibetter"));
            UpdateApi apiService = updateManager.api;
            Intrinsics.checkNotNull(apiService);
            apiService
                    .getSignedUrl("https://sync.example/api/vendor/market/mimarket/".concat(packageName), map)
                    .enqueue(
                            new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(
                                        Call<ResponseBody> apiCall,
                                        Response<ResponseBody> apiResponse) {
                                    try {
                                        // A null body, unparsable JSON or missing req_params all
                                        // throw here and reach the catch, which opens the plain
                                        // store URI. A parsed but null url takes the same fallback
                                        // through the else branch.
                                        String mString = apiResponse.body().string();
                                        Gson gson = new Gson();
                                        String url =
                                                ((CSSignedMarketUrlModel)
                                                                gson.fromJson(
                                                                        mString,
                                                                        CSSignedMarketUrlModel
                                                                                .class))
                                                        .getReq_params()
                                                        .getUrl();

                                        if (url != null) {
                                            // The signed URL opens in a new task and is logged as
                                            // "open mimarket"; every other outcome is logged as
                                            // "open market".
                                            IntentUtils.openUrl(context, url, true);
                                            // 记录使用 mimarket 打开市场页面的事件
                                            AnalyticsTracker.logMainEvent(
                                                    "market", "open mimarket", packageName, null);
                                        } else {
                                            IntentUtils.openUrl(context, marketUrl, true);
                                            AnalyticsTracker.logMainEvent(
                                                    "market", "open market", packageName, null);
                                        }
                                    } catch (Exception e) {
                                        IntentUtils.openUrl(context, marketUrl, true);
                                        AnalyticsTracker.logMainEvent(
                                                "market", "open market", packageName, null);
                                    }
                                }

                                @Override
                                public void onFailure(
                                        Call<ResponseBody> apiCall, Throwable throwable) {
                                    // Network or request failures also fall back to the plain
                                    // store URI.
                                    IntentUtils.openUrl(context, marketUrl, true);
                                    AnalyticsTracker.logMainEvent(
                                            "market", "open market", packageName, null);
                                }
                            });
        } else {
            IntentUtils.openUrl(context, marketUrl, true);
            // 记录使用 market 打开市场页面的事件
            AnalyticsTracker.logMainEvent("market", "open market", packageName, null);
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the URI. When openMarket
     * calls this synchronously, that exception goes up to openAppStore's catch.
     */
    public static void openUrl(Context context, String urlString, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks for no extra metadata. A missing package shows up only as
            // NameNotFoundException, which is turned into false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static String randomUuid() {
        // A random UUID in its standard 36-character hyphenated form.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
