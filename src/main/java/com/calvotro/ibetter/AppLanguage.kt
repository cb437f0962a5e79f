/*
 * Maps the device locale to one of the three text languages the app supports.
 */
package com.calvotro.ibetter

import android.content.Context

/** The languages the app's own texts (icon names, localized model texts) come in. */
enum class AppLanguage {
    English,
    SimplifiedChinese,
    TraditionalChinese
}

/**
 * The language of the context's first locale: Chinese in the Hant script or from TW, HK or MO is
 * traditional, any other Chinese simplified, and every other language English.
 */
fun Context.currentLanguage(): AppLanguage {
    val locale = resources.configuration.locales[0]
    if (locale.language != "zh") return AppLanguage.English
    // Script wins over country: zh-Hant-CN is traditional and zh-SG simplified; an unset script is
    // empty, so then only the country decides.
    return if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) {
        AppLanguage.TraditionalChinese
    } else {
        AppLanguage.SimplifiedChinese
    }
}
