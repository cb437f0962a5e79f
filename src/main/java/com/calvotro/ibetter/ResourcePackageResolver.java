package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcePackageResolver {

    /**
     * Returns the package that holds the Play services resources, or the app's own package name
     * when that resource cannot be found.
     */
    public static String resolvePackageName(Context context) {
      String packageName;
      try {
        packageName =
            context
                .getResources()
                .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
      } catch (Resources.NotFoundException e) {
        packageName = context.getPackageName();
      }
      return packageName;
    }
}
