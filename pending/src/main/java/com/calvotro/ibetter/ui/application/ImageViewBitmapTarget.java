package com.calvotro.ibetter.ui.application;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvotro.ibetter.BitmapSubscriber;
import com.facebook.datasource.DataSource;

/**
 * Shows a loaded bitmap in an ImageView.
 */
public final class ImageViewBitmapTarget extends BitmapSubscriber {

    public final ImageView imageView;

    public ImageViewBitmapTarget(final ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailureImpl(final DataSource dataSource) {
    }
}
