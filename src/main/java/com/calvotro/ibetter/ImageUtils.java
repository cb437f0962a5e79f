/*
 * Returns the "images" subfolder of the app cache directory and creates it, if it is missing, on
 * every call.
 */
package com.calvotro.ibetter;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded images are kept: the "images" folder of the app's cache dir, made on first use.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        // The result of mkdirs is ignored, so a folder that already exists is returned as it is.
        dir.mkdirs();
        return dir;
    }
}
