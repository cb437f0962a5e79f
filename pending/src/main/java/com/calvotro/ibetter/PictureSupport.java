/*
 * Graphics helpers: a flag for Android P or later, a converter from Picture to Bitmap, and a
 * TypeEvaluator that animates between two Matrix values one element at a time.
 */
package com.calvotro.ibetter;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.os.Build;

public final class PictureSupport {
    public static final boolean IS_P_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    public static final class PictureConverter {
        /**
         * Bitmap.createBitmap(Picture) exists only from API 28, the level that IS_P_OR_LATER
         * tests.
         */
        public static Bitmap toBitmap(Picture picture) {
            return Bitmap.createBitmap(picture);
        }
    }

    public static final class MatrixEvaluator implements TypeEvaluator {
        public final float[] mTempStartValues = new float[9];
        public final float[] mTempEndValues = new float[9];
        public final Matrix mTempMatrix = new Matrix();

        /**
         * Every call returns the same mTempMatrix object, and the next evaluate overwrites it. A
         * caller that needs to keep a result must copy it.
         */
        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            ((Matrix) startValue).getValues(this.mTempStartValues);
            ((Matrix) endValue).getValues(this.mTempEndValues);
            for (int i = 0; i < 9; i++) {
                float[] fArr = this.mTempEndValues;
                // Each of the 9 entries is blended with the fraction through MathUtil.interpolate
                // and written back into mTempEndValues.
                fArr[i] = MathUtil.interpolate(fArr[i], this.mTempStartValues[i], fraction, this.mTempStartValues[i]);
            }
            this.mTempMatrix.setValues(this.mTempEndValues);
            return this.mTempMatrix;
        }
    }
}
