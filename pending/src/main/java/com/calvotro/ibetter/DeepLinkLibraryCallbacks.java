/*
 * Plays one of four callback roles, with owner holding the object that role needs: an AppContext
 * for deferred deep links, a ProxyBillingActivityV2 for billing results, a MeasurementService2 for
 * fetch results, or any value for get. The deep link path checks the HTTP outcome, marks the link
 * retrieved in prefs, and parses the JSON body. It then checks that some activity can open the
 * link before logging a campaign event and saving the link through the validator. The billing path
 * forwards the response code and extras to the activity's receiver and then finishes the activity.
 * Each method casts owner on entry, so calling a method meant for another role throws
 * ClassCastException.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The measurement and billing libraries' callbacks that were merged into DeepLinkCallbacks
 * (deferred deep link, billing proxy result, fetch result, component holder); nothing in the app
 * creates them. kind and owner decide which role an instance plays and what owner holds.
 */
public class DeepLinkLibraryCallbacks implements ValueProvider, ResultCallback, DeepLinkResponseListener, FetchListener
{
    /**
     * Untyped and mutable; its runtime type must match the method being called.
     */
    public Object owner;
    /**
     * Read only by get; the other methods ignore it.
     */
    public final int kind;
    
    public DeepLinkLibraryCallbacks(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public void handleDeferredDeepLinkResponse(final int n, final IOException ex, final byte[] array) {
        final AppContext appContext = (AppContext)this.owner;
        // Only 200, 204 and 304 without an exception count as success; anything else is logged as
        // a failed request.
        if ((n == 200 || n == 204 || n == 304) && ex == null) {
            final AppPrefs prefs = appContext.prefs;
            final LinkValidator validator = appContext.linkValidator;
            AppContext.checkActive(prefs);
            // The flag is set before parsing, so an empty or malformed body still marks the link
            // as retrieved.
            prefs.deepLinkRetrieved.set(true);
            final AppLogger logger = appContext.logger;
            // A null body and a zero-length body are handled alike, and the retrieved flag is
            // already set for both.
            if (array == null || array.length == 0) {
                AppContext.checkInitialized(logger);
                logger.info.log("Deferred Deep Link response empty.");
                return;
            }
            // Decoded with the platform default charset.
            final String s = new String(array);
            try {
                final JSONObject jsonObject = new JSONObject(s);
                // Missing keys fall back to empty strings, and a missing timestamp to 0.0, so only
                // a missing or empty deeplink ends handling early.
                final String optString = jsonObject.optString("deeplink", "");
                if (TextUtils.isEmpty((CharSequence)optString)) {
                    AppContext.checkInitialized(logger);
                    logger.info.log("Deferred Deep Link is empty.");
                    return;
                }
                final String optString2 = jsonObject.optString("gclid", "");
                final String optString3 = jsonObject.optString("gbraid", "");
                final String optString4 = jsonObject.optString("gad_source", "");
                final double double1 = jsonObject.optDouble("timestamp", 0.0);
                final Bundle bundle = new Bundle();
                AppContext.checkActive(validator);
                final boolean empty = TextUtils.isEmpty((CharSequence)optString);
                if (!empty) {
                    // The link is accepted only if some installed activity can handle a VIEW
                    // intent for it.
                    final List<ResolveInfo> activities = ((AppContext) validator.owner).context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(optString)), 0);
                    if (activities != null && !activities.isEmpty()) {
                        if (!TextUtils.isEmpty((CharSequence)optString3)) {
                            bundle.putString("gbraid", optString3);
                        }
                        if (!TextUtils.isEmpty((CharSequence)optString4)) {
                            bundle.putString("gad_source", optString4);
                        }
                        // gclid is always put, even when empty, unlike gbraid and gad_source.
                        bundle.putString("gclid", optString2);
                        bundle.putString("_cis", "ddp");
                        appContext.eventLogger.logEvent("auto", "_cmp", bundle);
                        // The link is saved only after the campaign event is logged, together with
                        // the parsed timestamp or 0.0.
                        validator.saveDeferredDeepLink(optString, double1);
                        // Returning here skips the validation-failure warning below.
                        return;
                    }
                }
                AppContext.checkInitialized(logger);
                // Reached when the activity query returns null or an empty list; the warning
                // carries gclid, gbraid and the link.
                logger.warning.logWithThreeArgs("Deferred Deep Link validation failed. gclid, gbraid, deep link", optString2, optString3, optString);
            }
            catch (JSONException ex2) {
                AppContext.checkInitialized(logger);
                // A body that is not valid JSON, such as plain text, ends here, and the retrieved
                // flag stays set.
                logger.error.logWithArg(ex2, "Failed to parse the Deferred Deep Link response. exception");
            }
        }
        else {
            final AppLogger logger2 = appContext.logger;
            AppContext.checkInitialized(logger2);
            // Both the status and the exception are logged. The exception is null when only the
            // status was not a success code.
            logger2.warning.logWithArgs(n, ex, "Network Request for Deferred Deep Link failed. response, exception");
        }
    }
    
    @Override
    public void finishWithResult(final Object o) {
        // The argument must be ResultData, otherwise the cast throws.
        final ResultData result = (ResultData)o;
        final ProxyBillingActivityV2 owner = (ProxyBillingActivityV2)this.owner;
        final Intent data = result.data;
        // The response code comes from the result intent, not from the activity result code.
        final int responseCode = BillingResultReader.readResult(data, "ProxyBillingActivityV2").responseCode;
        final ResultReceiver receiver = owner.s;
        if (receiver != null) {
            // When the activity holds no receiver, no result is sent and only finish runs; a null
            // data intent sends null extras.
            receiver.send(responseCode, (data == null) ? null : data.getExtras());
        }
        final int resultCode = result.resultCode;
        // The activity finishes whether or not a receiver was present.
        owner.finish();
    }
    
    @Override
    public void onFetchFinished(final String s, final int n, final IOException ex, final byte[] array, final Map map) {
        ((MeasurementService2)this.owner).onFetchComplete(s, n, ex, array, map);
    }
    
    @Override
    public Object get() {
        // Only kind 2 builds a new ContextHolder, on every call. Every other kind returns owner
        // itself, so get then acts as a plain holder.
        switch (kind) {
            case 2: {
                // Kind 2 expects owner to be another DeepLinkCallbacks whose owner is a Context.
                return new ContextHolder((Context) ((DeepLinkCallbacks) owner).owner, new KindedCallback(12), new KindedFunction(24));
            }
        }
        return owner;
    }
}
