/*
 * Reports whether a package name belongs to a uid by calling AppOpsManager.checkPackage and
 * mapping a SecurityException to false.
 */
package com.calvotro.ibetter;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsUtil
{
  @TargetApi(19)
  public static boolean checkPackageOp(Context context, String packageName, int uid)
  {
    PackageWrapper wrapper = PackageWrappers.of(context);
    boolean bool = false;
    try
    {
      AppOpsManager appOps = (AppOpsManager)wrapper.context.getSystemService("appops");
      if (appOps == null)
        throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
      // Throws SecurityException when the uid does not own the package, which skips the assignment
      // so false is returned; a missing service is not caught.
      appOps.checkPackage(uid, packageName);
      bool = true;
    }
    catch (SecurityException ignored)
    {
    }
    return bool;
  }
}
