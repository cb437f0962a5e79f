/*
 * Gathers process-wide flags and small helpers used across the app. The fields are plain statics
 * that other parts set and read without locking. The helpers keep no state: time conversion,
 * request-body encoding through CLHaze, device checks for the widgets, locale checks and image
 * sharing through a content URI.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import com.calvotro.clhaze.CLHaze

object AppStateUtils {
    /** Set by AppApplication.onCreate: the process has started, with its context and callback. */
    @JvmField
    var started = false

    @JvmField
    var context: Context? = null

    @JvmField
    var callback: StateCallback? = null

    /** Whether the app is in the foreground (kept by the cloud-page controller's process observer). */
    @JvmField
    var appForeground = false

    /** The language the app's texts are in, as its resources name it (e.g. "en"). */
    @JvmStatic
    fun localeName(context: Context): String = context.getString(R.string.cs_ic_locale)

    /** Epoch milliseconds as the epoch seconds the servers take. */
    @JvmStatic
    fun timestamp(millis: Long): Long = millis / 1000

    /**
     * The encoded request body: the JSON deflated (IC-Post-Z: 1) and masked with the key and the
     * salt of the IC-Post-At seconds. Null when encoding fails.
     */
    @JvmStatic
    fun encode(timestamp: Long, json: String, key: String): ByteArray? {
        return try {
            // The seconds value is narrowed to Int before it picks the salt; any exception from
            // deflating or masking becomes null, which the caller has to handle.
            CLHaze.encode(key, CLHaze.Deflate(json.toByteArray(Charsets.UTF_8)), CLHaze.getApiSalt(timestamp.toInt()))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Whether the user has restricted the app's background work (Android 9+); the widgets then
     * skip the redraws that an options change would start.
     */
    @JvmStatic
    fun isRestricted(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The version test comes first and && stops there on older releases, so
        // isBackgroundRestricted, added in API 28, is never called where it does not exist.
        return Build.VERSION.SDK_INT >= 28 && manager.isBackgroundRestricted
    }

    /** Whether the list widgets keep only as many items as their size shows: on low-RAM devices. */
    @JvmStatic
    fun shouldLimitWidgetItems(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.isLowRamDevice
    }

    /** Whether the app shows Chinese (either script), from the configuration's first locale. */
    @JvmStatic
    fun isChineseLocale(context: Context): Boolean {
        return context.resources.configuration.locales[0].language == "zh"
    }

    /**
     * Shares the bitmap with the text: it is written as <imageName>.png to the cache's share
     * folder, handed out through the app's file provider, and a chooser with the title opens.
     */
    @JvmStatic
    fun shareImage(activity: Activity, view: View?, title: String, content: String, imageName: String, bitmap: Bitmap) {
        val dir = File(activity.cacheDir, "share")
        dir.mkdirs()
        val file = File(dir, "$imageName.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality argument
        // has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority has to match a FileProvider the app declares, and the file must lie in one
        // of its paths, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, "com.calvotro.ibetter.fileProvider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
