/*
 * Turns one set of hex strings and drawable names from JSON into Android color ints, tint lists
 * and a state-list background. Hex fields are stored without '#', which each getter prepends
 * before Color.parseColor, so a malformed value throws only when it is read. Optional fields fall
 * back in different ways: a missing selected background reuses the normal one, a missing border
 * becomes 0 (transparent), and a missing image adds no drawable state.
 */
package com.calvotro.ibetter.models

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.google.gson.annotations.SerializedName

data class Colors(
    @SerializedName("bg_color") private val bgColor: String,
    @SerializedName("bg_color_selected") private val bgColorSelected: String?,
    @SerializedName("border_color") private val borderColor: String?,
    @SerializedName("border_color_selected") private val borderColorSelected: String,
    @SerializedName("title_color") private val titleColor: String,
    @SerializedName("bg_image_name") private val bgImageName: String?,
    @SerializedName("bg_image_name_selected") private val bgImageNameSelected: String?
) {
    /**
     * Returns null only when no name is set. An unknown name still gets 0 from getIdentifier.
     */
    private fun getBgImage(context: Context): Int? {
        if (bgImageName == null) {
            return null
        }

        return context.resources.getIdentifier(bgImageName, "drawable", context.packageName)
    }

    private fun getBgImageSelected(context: Context): Int? {
        if (bgImageNameSelected == null) {
            return null
        }

        return context.resources.getIdentifier(
            bgImageNameSelected,
            "drawable",
            context.packageName
        )
    }

    private fun getBorderColor(): Int {
        if (borderColor == null) {
            return 0
        }

        return Color.parseColor("#$borderColor")
    }

    private fun getBorderColorSelected(): Int = Color.parseColor("#$borderColorSelected")

    fun getBgColor(): Int = Color.parseColor("#$bgColor")

    fun getBgColorSelected(): Int {
        if (bgColorSelected == null) {
            return getBgColor()
        }

        return Color.parseColor("#$bgColorSelected")
    }

    fun getBgDrawable(context: Context): Drawable {
        val drawable = StateListDrawable()

        // The selected state goes first because StateListDrawable uses the first matching entry,
        // and the empty state set added next matches every state.
        getBgImageSelected(context)?.let {
            drawable.addState(
                intArrayOf(android.R.attr.state_selected),
                context.getDrawable(it)
            )
        }

        getBgImage(context)?.let {
            drawable.addState(
                intArrayOf(),
                context.getDrawable(it)
            )
        }

        return drawable
    }

    /**
     * ColorStateList also takes the first matching state set, so the negated state_selected entry
     * covers every unselected view.
     */
    val bgTint: ColorStateList
        get() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            )

            val colors = intArrayOf(getBgColor(), getBgColorSelected())

            return ColorStateList(states, colors)
        }

    /**
     * With no border color, the unselected entry is 0 (fully transparent), while the selected
     * entry always parses borderColorSelected.
     */
    val borderTint: ColorStateList
        get() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            )

            val colors = intArrayOf(getBorderColor(), getBorderColorSelected())

            return ColorStateList(states, colors)
        }

    val textColor: Int
        get() = Color.parseColor("#$titleColor")
}
