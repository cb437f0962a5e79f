package com.calvotro.ibetter.models.achievements

import android.content.Context
import com.calvotro.ibetter.R

/**
 * Holds one key-to-text map per supported locale; the active map is picked per lookup from the
 * region resource.
 */
data class AchievementLocalization(
        val en_US: Map<String, String>,
        val zh_CN: Map<String, String>,
        val zh_TW: Map<String, String>
) {
    operator fun get(context: Context, key: String): String? {
        // Region code from resources selects the localized map; anything else falls back to English
        val groupId = context.getString(R.string.group_id)
        val map = when (groupId) {
            "CN" -> zh_CN
            "TW", "HK" -> zh_TW
            else -> en_US
        }
        // Returns null when the chosen map lacks the key; there is no fallback to English for
        // missing keys.
        return map[key]
    }
}
