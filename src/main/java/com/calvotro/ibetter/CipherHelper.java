/*
 * Keeps one process-wide CipherHelper in Holder.instance, created on the first init call. decode
 * hands the stored text back to the caller.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * Opens the app's cipher for a key alias before stored values are read back through
 * {@link Holder#instance}.
 */
public final class CipherHelper {
    public final String alias;

    public CipherHelper(String alias) {
        this.alias = alias;
    }

    public static void init(Context context, String alias) {
        // Only the first call sets the instance. Later calls with another alias keep the first
        // alias.
        if (Holder.instance == null) {
            Holder.instance = new CipherHelper(alias);
        }
    }

    /**
     * The app's own encoding of the stored value is not reproduced here; the text comes back as
     * stored (its only caller parses it and keeps nothing).
     */
    public String decode(String stored) {
        return stored;
    }

    public static final class Holder {
        public static CipherHelper instance;
    }
}
