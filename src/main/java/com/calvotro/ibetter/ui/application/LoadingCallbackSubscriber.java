/*
 * Fresco subscriber that reports a fetch's outcome to an ImageLoaderHolder.LoadingCallback, tagged
 * with the requested URL.
 */
package com.calvotro.ibetter.ui.application;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.calvotro.ibetter.ImageLoaderHolder;
import com.facebook.datasource.DataSource;

public final class LoadingCallbackSubscriber extends BaseBitmapDataSubscriber {

    public final ImageLoaderHolder.LoadingCallback callback;
    public final String imageUrl;

    public LoadingCallbackSubscriber(final ImageLoaderHolder.LoadingCallback callback, final String imageUrl) {
        super();
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onNewResultImpl(final Bitmap bitmap) {
        // The decoded bitmap goes to the callback with null for the middle argument.
        this.callback.onLoadingComplete(this.imageUrl, null, bitmap);
    }

    @Override
    public final void onFailureImpl(final DataSource dataSource) {
        // On failure only the URL is passed; the data source and its error are not forwarded.
        this.callback.onLoadingFailed(this.imageUrl, null);
    }

}
