/*
 * Static helper that takes pro status from CloudSyncBase.hasLocalPurchase on the application
 * context; the class cannot be instantiated.
 */
package com.calvotro.ibetter;

import android.app.Application;
import android.content.Context;

/**
 * Pro (paid) status helpers.
 */
public final class ProUtils {
    private ProUtils() {
    }

    /** Paid: the premium flag or a local purchase record (CloudSyncBase.hasLocalPurchase). */
    public static boolean isPro(Context context) {
        return CloudSyncBase.hasLocalPurchase((Application) context.getApplicationContext());
    }
}
