/*
 * Holds icon metadata that Gson fills from snake_case JSON keys: icon sets with localized titles
 * and descriptions, background maps, tips and a token remapping. The setters are private, so the
 * values come only from deserialization and are read elsewhere. IcoSetLocalization picks a text
 * for the app's current language, and icoIds flattens the sets into one ordered id list.
 */
package com.calvotro.ibetter.models

import android.content.Context
import com.calvotro.ibetter.AppLanguage
import com.calvotro.ibetter.currentLanguage
import com.google.gson.annotations.SerializedName

class IconMetaModel {
    @SerializedName("ico_set")
    var iconSets: Array<IconSet>? = null
        private set

    @SerializedName("ico_bg")
    var icoBg: Map<String, String>? = null
        private set

    @SerializedName("ico_full_color_bg")
    var icoFullColorBg: List<String>? = null
        private set

    @SerializedName("bg_color")
    var bgColor: Map<String, String>? = null
        private set

    @SerializedName("ico_localization")
    var icoLocalization: IcoLocalizationEntity? = null
        private set

    @SerializedName("ico_tips")
    var icoTips: Map<String, IcoSetLocalization>? = null
        private set

    @SerializedName("replaced_icon_token_mapping")
    var replacedIconTokenMapping: Map<String, String>? = null
        private set

    class IconSet {
        var title: IcoSetLocalization? = null
        var description: IcoSetLocalization? = null
        var icons: Array<String>? = null
    }

    /**
     * Keyed by locale codes such as "zh_CN". string() uses the "en_US" entry for any language
     * other than the two Chinese ones, and returns null when the chosen key is absent.
     */
    class IcoSetLocalization : HashMap<String, String>() {
        private val zhCN: String?
            get() = this["zh_CN"]
        private val zhTW: String?
            get() = this["zh_TW"]
        private val enUS: String?
            get() = this["en_US"]

        fun string(context: Context): String? {
            return when (context.currentLanguage()) {
                AppLanguage.SimplifiedChinese -> zhCN
                AppLanguage.TraditionalChinese -> zhTW
                else -> enUS
            }
        }
    }

    class IcoLocalizationEntity {
        private var en_US: Map<String, String>? = null
        private var zh_CN: Map<String, String>? = null
        private var zh_TW: Map<String, String>? = null
    }

    /**
     * Builds a new list on each read. Each set adds a "title.id.N" marker with its zero-based
     * index, followed by its icons in order. For example, sets [["a","b"],["c"]] give [title.id.0,
     * a, b, title.id.1, c]. A null iconSets gives an empty list.
     */
    val icoIds: List<String>
        get() {
            val ids = ArrayList<String>()
            iconSets?.let { sets ->
                sets.forEachIndexed { id, item ->
                    ids.add("title.id.$id")
                    item.icons?.let { ids.addAll(it.asList()) }
                }
            }
            return ids
        }

    companion object {
        const val DEFAULT_KNOWLEDGE_ID_INT = 336
        const val DEFAULT_ICON_ID = "5"
        const val DEFAULT_ICON_ID_INT = 5
        const val FIRST_KNOWLEDGE_ICON_ID_INT = 10001

        const val FINAL_ICON_ID_INT = 360
        const val FINAL_KNOWLEDGE_ICON_ID_INT = 10106
    }
}
