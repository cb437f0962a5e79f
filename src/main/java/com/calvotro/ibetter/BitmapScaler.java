/*
 * Returns a new bitmap scaled evenly on both axes, with filtering; a 100 by 80 bitmap at scale 0.5
 * comes out 50 by 40.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scales the lock grid's bitmaps.
 */
public final class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
