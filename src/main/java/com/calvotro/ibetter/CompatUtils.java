/*
 * Static wrappers around single platform calls. They fetch the NotificationManager service, set
 * bottom gravity on a LayerDrawable's first layer (index 0), and set the hyphenation frequency on
 * a StaticLayout builder.
 */
package com.calvotro.ibetter;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.StaticLayout;
import android.view.Gravity;

// 定义一个final类来处理兼容性问题
public final class CompatUtils {

    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static void setLayerGravityBottom(LayerDrawable layerDrawable) {
        layerDrawable.setLayerGravity(0, Gravity.BOTTOM);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }
}
