/*
 * Decides whether an activity may write to external storage.
 */
package com.calvotro.ibetter

import androidx.core.content.ContextCompat

import android.app.Activity
import android.os.Build

object BackupPolicy {
  private var storagePermissionFlag = 0

  fun hasStoragePermission(activity: Activity): Boolean {
    // No check is made outside API 23–28; within that range, 0 equals PERMISSION_GRANTED.
    return Build.VERSION.SDK_INT !in 23..28 ||
      ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
  }
}
