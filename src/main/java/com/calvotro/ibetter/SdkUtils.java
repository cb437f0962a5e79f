/*
 * Static wrappers around two platform calls that exist only from API 30, so callers must check the
 * SDK level first.
 */
package com.calvotro.ibetter;

import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public final class SdkUtils {
   public static int getSdkExtensionVersion() {
      return SdkExtensions.getExtensionVersion(31);
   }

   public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
      windowInsetsController.setSystemBarsAppearance(0, 0);
   }
}
