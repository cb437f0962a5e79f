/*
 * Parcelable trio of English, Simplified and Traditional Chinese texts. string() returns the one
 * for the context's current language and falls back to English for any other language.
 */
package com.calvotro.ibetter.models

import android.content.Context
import android.os.Parcelable
import com.calvotro.ibetter.AppLanguage
import com.calvotro.ibetter.currentLanguage
import kotlinx.parcelize.Parcelize

@Parcelize
data class Localization(val en: String, val zh_hans: String, val zh_hant: String) : Parcelable {

    fun string(context: Context): String {
        return when (context.currentLanguage()) {
            AppLanguage.SimplifiedChinese -> zh_hans
            AppLanguage.TraditionalChinese -> zh_hant
            else -> en
        }
    }
}
