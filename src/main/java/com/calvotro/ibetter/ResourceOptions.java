/*
 * Reads three string resources by name from the app's own package and bundles them. fromContext
 * gives up only on a missing or empty app id, so apiKey and projectId can still be null in a
 * returned object.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * The options of the default app registration, read from the string resources google_app_id,
 * google_api_key and project_id; fromContext gives null when there is no app id.
 */
public final class ResourceOptions {
    public final String applicationId;
    public final String apiKey;
    public final String projectId;

    public ResourceOptions(String applicationId, String apiKey, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.projectId = projectId;
    }

    public static ResourceOptions fromContext(Context context) {
        String applicationId = readString(context, "google_app_id");
        // TextUtils.isEmpty covers both a missing resource, which readString turns into null, and
        // an empty string.
        if (TextUtils.isEmpty(applicationId)) {
            return null;
        }
        return new ResourceOptions(applicationId, readString(context, "google_api_key"), readString(context, "project_id"));
    }

    private static String readString(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the package has no string of that name. That case yields
        // null instead of a failing getString call.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
