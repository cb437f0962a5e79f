/*
 * Saves a bitmap as a JPEG in the shared image collection and returns its content URI, or null
 * when nothing was saved. When BackupPolicy.hasStoragePermission returns false, it only requests
 * write permission and returns null, so the caller must call again after the grant.
 */
package com.calvotro.ibetter

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat

object MediaSaver {
    @JvmStatic
    fun saveImage(activity: Activity, bitmap: Bitmap, title: String,
                  tips: String?): Uri? {
        var stat: Uri? = null
        if (!BackupPolicy.hasStoragePermission(activity)) {
            // The tip toast appears only when the system advises a rationale and tips is non-null.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && tips != null) {
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show()
            }
            // Request code 0; the answer arrives asynchronously in the activity's permission
            // callback.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        } else {
            val resolver = activity.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.TITLE, title)
            contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, null as String?)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            var url: Uri? = null
            try {
                // If insert returns null, url!! throws, the catch finds url null and nothing is
                // deleted.
                url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                val imageOut = resolver.openOutputStream(url!!)
                imageOut?.use {
                    // JPEG quality 50 on the 0–100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, it)
                }
            } catch (ignore: java.lang.Exception) {
                // A row inserted but not written is removed, and clearing url makes the method
                // return null.
                if (url != null) {
                    // remove the entry that could not be written
                    resolver.delete(url, null, null)
                    url = null
                }
            }
            val iconUrl = url?.toString()
            if (iconUrl != null) {
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        android.net.Uri.parse("file://" + Environment.getExternalStorageDirectory())))
                // The returned URI is the inserted row's URI, parsed back from its string form.
                stat = android.net.Uri.parse(iconUrl)
            }
        }
        return stat
    }
}
