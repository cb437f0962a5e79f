/*
 * Produces a device identifier by trying sources in turn, moving on whenever one yields null, and
 * returns a fixed string if any step throws. The Android ID is read once into a top-level cache,
 * and an empty or all-zero value counts as missing. The DRM source reads a unique id property from
 * a MediaDrm built for WIDEVINE_UUID and hex-encodes it.
 */
package com.calvotro.ibetter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import java.util.UUID
import java.util.regex.Pattern

// Android ID first, then the DRM device id, then the stored install token
fun getDeviceId(context: Context): String {
    return try {
        getAndroidId(context)
            ?: getDrmDeviceId()
            ?: getInstallToken2(context)
    } catch (e: Exception) {
        "00000001"
    }
}
var cachedAndroidId: String? = null

@SuppressLint("HardwareIds")
internal fun getAndroidId(context: Context): String? {
    val cachedMessage = { "getAndroidId cachedAndroidId:$cachedAndroidId" }
    if (AnalyticsTracker.debugEnabled) {
        cachedMessage()
    }
    // A null result from Settings leaves the cache null, so the next call reads it again.
    if (cachedAndroidId == null) {
        try {
            cachedAndroidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            // A failed read returns null without caching anything, so a later call retries.
            return null
        }
    }
    val resultMessage = { "getAndroidId result:$cachedAndroidId" }
    if (AnalyticsTracker.debugEnabled) {
        resultMessage()
    }
    // Rejects null, empty and all-'0' values, e.g. "0000" gives null, even though the rejected
    // value stays cached.
    return if (cachedAndroidId != null && cachedAndroidId!!.isNotEmpty() && !Pattern.compile("[0]+")
        .matcher(cachedAndroidId).matches()
    ) {
        cachedAndroidId
    } else null
}

fun getDrmDeviceId(): String? {
    val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
    var mediaDrm: MediaDrm? = null
    return try {
        mediaDrm = MediaDrm(WIDEVINE_UUID)
        val propertyByteArray = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        // Each byte becomes two hex digits, so 16 bytes give exactly 32 characters. Fewer than 16
        // bytes make substring throw, and the catch turns that into null.
        bytesToHex(propertyByteArray).substring(0, 32)
    } catch (e: Exception) {
        null
    } finally {
        if (mediaDrm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.release()
            } else {
                mediaDrm.release()
            }
        }
    }
}

fun getInstallToken2(context: Context): String {
    return PopupPreferences.getInstallToken(context)
}

/**
 * Formats each byte with %02x and no separator, so negative bytes still give two lowercase digits,
 * e.g. -1 gives ff.
 */
fun bytesToHex(bytes: ByteArray): String {
    val result = StringBuilder()
    var count = 0
    result.append("")
    for (b in bytes) {
        count++
        if (count > 1) {
            result.append("")
        }
        result.append(String.format("%02x", b))
    }
    result.append("")
    return result.toString()
}
