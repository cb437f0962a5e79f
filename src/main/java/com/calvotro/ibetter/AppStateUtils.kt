package com.calvotro.ibetter

import android.content.Context
import com.calvotro.clhaze.CLHaze

object AppStateUtils {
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

    /** Whether the app shows Chinese (either script), from the configuration's first locale. */
    @JvmStatic
    fun isChineseLocale(context: Context): Boolean {
        return context.resources.configuration.locales[0].language == "zh"
    }
}
