/*
 * Static one-line wrappers over framework APIs for permissions, keystore specs, text appearance,
 * layer gravity and StaticLayout building.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.TextView;

public final class AndroidCompat2 {
  public static int checkDeviceStatsPermission(Context context) {
    // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling process.
    return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
  }

  public static KeyGenParameterSpec.Builder newKeyGenSpecBuilder(String alias) {
    // The spec builder allows both encryption and decryption. Block mode, padding and the other
    // settings are left for the caller to add.
    return new KeyGenParameterSpec.Builder(
        alias,
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
    );
  }

  public static void setTextAppearanceCompat(int resStyle, TextView textView) {
    textView.setTextAppearance(resStyle);
  }

  public static void setLayerGravityCenter(LayerDrawable drawables) {
    // Sets the gravity of layer index 1, so the drawable needs at least two layers.
    drawables.setLayerGravity(1, Gravity.CENTER);
  }

  public static StaticLayout.Builder obtainStaticLayoutBuilder(
      CharSequence source, int end, TextPaint paint,
      int width
  ) {
    // Lays out the source from index 0 up to end, wrapped to the given width.
    return StaticLayout.Builder.obtain(source, 0, end, paint, width);
  }
}
