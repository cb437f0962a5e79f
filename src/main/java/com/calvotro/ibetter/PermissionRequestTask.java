/*
 * Runnable that looks up each listed permission for this package and passes the results to the
 * activity's permission callback, together with the original requestCode.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;

/**
 * Reports the current grant state without prompting the user. The activity must implement
 * ActivityCompat.OnRequestPermissionsResultCallback, or run throws ClassCastException.
 */
public final class PermissionRequestTask implements Runnable {

  public final String[] permissions;
  public final Activity activity;
  public final int requestCode;

  public PermissionRequestTask(int requestCode, Activity activity, String[] permissions) {
    this.permissions = permissions;
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void run() {
    // result[i] matches permissions[i]; each entry holds PERMISSION_GRANTED or PERMISSION_DENIED
    // from checkPermission.
    int[] result = new int[this.permissions.length];
    PackageManager mPackageManager = this.activity.getPackageManager();
    String mPackageName = this.activity.getPackageName();
    // An empty permissions array still reaches the callback, with an empty result array.
    for (int i = 0, l = this.permissions.length; i < l; i++) {
      result[i] = mPackageManager.checkPermission(this.permissions[i], mPackageName);
    }
    ((ActivityCompat.OnRequestPermissionsResultCallback) this.activity)
        .onRequestPermissionsResult(this.requestCode, this.permissions, result);
  }
}
