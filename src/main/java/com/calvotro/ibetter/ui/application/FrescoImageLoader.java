/*
 * Serves ImageLoaderHolder requests through Fresco's image pipeline, which AppApplication
 * initializes before creating this loader. loadImage and displayImage start asynchronous decoded
 * fetches whose subscribers run on the UI thread, delivering to a callback or straight into an
 * ImageView. getCachedBitmap answers synchronously from the caches and, on a disk miss, starts a
 * prefetch so a later call can succeed.
 */
package com.calvotro.ibetter.ui.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.calvotro.ibetter.ImageLoaderHolder;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class FrescoImageLoader extends ImageLoaderHolder {

    /**
     * Passed as the caller context of every pipeline request.
     */
    public final AppApplication application;

    public FrescoImageLoader(final AppApplication application) {
        this.application = application;
    }

    @Override
    public final void loadImage(final ImageLoaderHolder.LoadingCallback loadingCallback, final String uriString) {
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriString)).build();
        // UiThreadImmediateExecutorService runs the subscriber on the main thread, and runs it
        // directly when the result already arrives there.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this.application)
            .subscribe(new LoadingCallbackSubscriber(loadingCallback, uriString), UiThreadImmediateExecutorService.getInstance());
    }

    public final void displayImage(final ImageView imageView, final String uriString) {
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriString)).build();
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this.application)
            .subscribe(new ImageViewBitmapTarget(imageView), UiThreadImmediateExecutorService.getInstance());
    }

    public final Bitmap getCachedBitmap(final String uriString) {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        Uri uri = Uri.parse(uriString);
        // Blocks on a disk-cache look-up; only the decoded bitmap memory cache is then queried, so
        // an image on disk but not in memory still yields null.
        boolean inDiskCache = pipeline.isInDiskCacheSync(uri);
        final Context context = this.application;
        final ImageRequest imgReq = ImageRequestBuilder.newBuilderWithSource(uri).build();
        if (inDiskCache) {
            DataSource<CloseableReference<CloseableImage>> ds = pipeline.fetchImageFromBitmapCache(imgReq, context);
            try {
                CloseableReference<CloseableImage> ref = ds.getResult();
                if (ref != null) {
                    try {
                        CloseableImage cimg = ref.get();
                        if (cimg instanceof CloseableBitmap) {
                            Bitmap bm = ((CloseableBitmap)cimg).getUnderlyingBitmap();
                            if (bm != null && !bm.isRecycled()) {
                                // Returns a mutable ARGB_8888 copy, since the cached bitmap
                                // belongs to the reference closed in the finally block.
                                return bm.copy(Bitmap.Config.ARGB_8888, true);
                            }
                        }
                    } finally {
                        CloseableReference.closeSafely(ref);
                    }
                }

            } finally {
                ds.close();
            }
            return null;
        }
        // Disk miss: the image is prefetched to disk in the background and null is returned, so a
        // later call may find it.
        pipeline.prefetchToDiskCache(imgReq, this.application);
        return null;
    }

}
