package com.calvotro.ibetter;

import android.os.Build;

/**
 * Below API 31 the product is 0, so OR-ing the flag leaves the flags unchanged.
 */
public final class PendingIntentFlags {

    /**
     * The value of {@link android.app.PendingIntent#FLAG_MUTABLE} on Android 12 and later, otherwise 0.
     */
    public static final int PENDING_INTENT_MUTABLE_FLAG = 0x02000000 * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 1 : 0);

}
