/*
 * An abstract loader reached through the static getInstance, which returns whatever subclass is
 * stored in loader, and null until one is stored. Callers can request a bitmap through a callback,
 * bind a URL straight into an ImageView, or look up an already cached bitmap.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The app's image loader; the application installs its loader in {@link #loader} at start.
 */
public abstract class ImageLoaderHolder {
    /**
     * getInstance reads this field on every call, so storing a new loader sends all later callers
     * to it.
     */
    public static ImageLoaderHolder loader;

    public static ImageLoaderHolder getInstance() {
        return loader;
    }

    public abstract void loadImage(LoadingCallback loadingCallback, String uriString);

    public abstract void displayImage(ImageView imageView, String uriString);

    public abstract Bitmap getCachedBitmap(String uriString);

    /**
     * Told once per load, with the requested URL.
     */
    public interface LoadingCallback {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view);
    }
}
