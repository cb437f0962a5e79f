/*
 * Holds one calendar color theme read by Gson: a localized name, the normal and today color
 * groups, and the swatch shown in settings.
 */
package com.calvotro.ibetter.models

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class CalendarColor(
    @SerializedName("is_default") val isDefault: Boolean,
    val name: Localization,
    val normal: ColorGroup,
    val today: ColorGroup,
    @SerializedName("settings_color") private val settingsColor: String,
    @SerializedName("settings_image_name") private val settingsImageName: String?
) {
    fun getName(context: Context): String = name.string(context)

    /**
     * The stored hex must omit '#'. Color.parseColor throws IllegalArgumentException on a
     * malformed value.
     */
    val settingColor: Int
        get() = Color.parseColor("#$settingsColor")

    /**
     * Returns 0 both when no image is named and when getIdentifier finds no drawable by that name.
     */
    fun getSettingImage(context: Context): Int {
        if (settingsImageName == null) {
            return 0
        }

        return context.resources.getIdentifier(
            settingsImageName,
            "drawable",
            context.packageName
        )
    }
}
