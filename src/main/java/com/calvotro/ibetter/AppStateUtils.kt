package com.calvotro.ibetter

import android.content.Context
import com.calvotro.clhaze.CLHaze

object AppStateUtils {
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
            CLHaze.encode(key, CLHaze.Deflate(json.toByteArray(Charsets.UTF_8)), CLHaze.getApiSalt(timestamp.toInt()))
        } catch (e: Exception) {
            null
        }
    }
}
