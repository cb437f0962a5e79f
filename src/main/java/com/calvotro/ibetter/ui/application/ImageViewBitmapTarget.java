/*
 * Fresco subscriber that puts each decoded bitmap into one ImageView.
 */
package com.calvotro.ibetter.ui.application;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.datasource.DataSource;

public final class ImageViewBitmapTarget extends BaseBitmapDataSubscriber {

    public final ImageView imageView;

    public ImageViewBitmapTarget(final ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    /**
     * Runs on the executor given at subscribe time, which is the UI thread for FrescoImageLoader.
     */
    @Override
    public final void onNewResultImpl(final Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    /**
     * A failed fetch leaves the view's current image in place.
     */
    @Override
    public final void onFailureImpl(final DataSource dataSource) {
    }
}
