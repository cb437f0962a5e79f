/*
 * Static setters for a bitmap decode's preferred color space and a configuration's color mode;
 * init does nothing.
 */
package com.calvotro.ibetter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class DisplayCompat {
    public static void init() {
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        opts.inPreferredColorSpace = cs;
    }

    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }
}
