/*
 * Resolves named strings, integers, colors and drawables for cloud page UI: subclasses supply the
 * raw local lookups, and this class adds fallbacks and design-key naming on top. Button styling is
 * found by building keys of the form btn.style.design.pos, with .status added for images. Each key
 * is tried first with the requested style and then with an optional fallback style. getImageByName
 * uses a built-in drawable for one known name when the subclass returns nothing.
 * generateBgDrawable combines these lookups: it loads an image by name and, for gradient shapes,
 * recolors and rounds the mutated drawable.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chii.cldp.ShareSheetItem
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.BgEntity
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.DensityUtil

abstract class CSCloudPageResourceProvider(
    val context: Application,
) {
    private val TAG = "CSCloudPageResourceProvider"

    abstract fun getLocalStringByName(name: String): String?
    abstract fun getLocalImageByName(name: String): Drawable?
    abstract fun getLocalColorByName(name: String): Int?

    fun playSoundByName(name: String) {
    }

    /**
     * Parses the local string as an Int. A missing name gives null, and text that toInt cannot
     * parse makes it throw; that exception is caught and also yields null.
     */
    fun getIntByName(name: String): Int? {
        return try {
            getLocalStringByName(name)?.toInt()
        } catch (e: Exception) {
            null
        }
    }

    fun getColorByName(name: String): Int? {
        return getLocalColorByName(name)
    }

    fun getStringByName(name: String): String? {
        return getLocalStringByName(name)
    }

    fun getImageByName(name: String): Drawable? {
        // The subclass lookup wins. Only when it returns null does the name cl.fill.rounded.resize
        // map to the built-in fill button background; any other unresolved name gives null.
        val drawable = getLocalImageByName(name) ?: when (name) {
            "cl.fill.rounded.resize" -> {
                context.resources.getDrawable(R.drawable.cs_bg_fill_button, null)
            }

            else -> {
                null
            }
        }
        AnalyticsTracker.logDebug(TAG) { "getImageByName name:$name result:$drawable" }
        return drawable
    }

    /**
     * Open hook that returns null by default; subclasses may override it to supply their own view
     * for a share sheet item under a key.
     */
    open fun getCustomSheetItem(key: String, item: ShareSheetItem): View? {
        return null
    }

    open fun getCustomCloudPageActivityBgColor(): Int? {
        return null
    }

    fun getColorByAisDesign(
        style: String,
        design: String,
        pos: String,
    ): Int? {
        // Always passes fill as the fallback style, so a color missing under btn.style.design.pos
        // is retried under btn.fill.design.pos. The name of the key that matched is discarded.
        return aisColorByDesign(style, design, pos, "fill")?.first
    }


    fun getImageByAisDesign(
        style: String,
        design: String,
        pos: String,
        status: String,
    ): Drawable? {
        // Same fallback to the fill style as the color lookup, with the status appended to both
        // keys; only the drawable is returned.
        return aisImageByDesign(style, design, pos, status, "fill")?.first
    }

    /**
     * @return color, name
     */
    fun aisColorByDesign(
        style: String,
        design: String,
        pos: String,
        fallbackStyle: String? = null,
    ): Pair<Int, String>? {
        // Example: style primary, design round and pos bg give the key btn.primary.round.bg.
        val name = "btn.$style.$design.$pos"
        AnalyticsTracker.logDebug(TAG) { "aisColorByDesign name:$name fallbackStyle：$fallbackStyle" }
        getColorByName(name)?.let { color ->
            AnalyticsTracker.logDebug(TAG) { "aisColorByDesign name:$name getColorByName:$color" }
            return Pair(color, name)
        }
        // The fallback key is only tried when the primary key has no color. The returned name
        // tells the caller which of the two keys matched.
        if (fallbackStyle != null) {
            val fallbackName = "btn.$fallbackStyle.$design.$pos"
            getColorByName(fallbackName)?.let { color ->
                AnalyticsTracker.logDebug(TAG) { "aisColorByDesign name:$name getColorByfallbackName:$fallbackName color:$color" }
                return Pair(color, fallbackName)
            }
        }
        AnalyticsTracker.logDebug(TAG) { "aisColorByDesign name:$name return null" }
        return null
    }

    fun aisImageByDesign(
        style: String,
        design: String,
        pos: String,
        status: String? = null,
        fallbackStyle: String? = null,
    ): Pair<Drawable, String>? {
        // The status is interpolated as text, so a null status becomes the literal segment null,
        // e.g. btn.primary.round.bg.null.
        val name = "btn.$style.$design.$pos.$status"
        AnalyticsTracker.logDebug(TAG) { "aisImageByDesign name:$name fallbackStyle：$fallbackStyle" }
        var imageByName = getImageByName(name)
        imageByName?.let { image ->
            AnalyticsTracker.logDebug(TAG) { "aisImageByDesign name:$name getImageByName:$image" }
            return Pair(image, name)
        }
        if (fallbackStyle != null) {
            val fallbackName = "btn.$fallbackStyle.$design.$pos.$status"
            getImageByName(fallbackName)?.let { image ->
                AnalyticsTracker.logDebug(TAG) { "aisImageByDesign name:$name getImageByfallbackName:$fallbackName image:$image" }
                return Pair(image, fallbackName)
            }
        }
        AnalyticsTracker.logDebug(TAG) { "aisImageByDesign name:$name return null" }
        return null
    }

    /**
     * Returns null when the entity has no name or the name resolves to no image. Non-gradient
     * drawables are returned mutated but otherwise unchanged.
     */
    fun generateBgDrawable(bgEntity: BgEntity, design: String, style: String): Drawable? {
        var bgDrawable: Drawable? = null
        val name = bgEntity.name
        if (name != null) {
            val drawable = getImageByName(name)
            bgDrawable = drawable?.mutate()?.apply {
                AnalyticsTracker.logDebug(TAG) { "generateBgDrawable name:$name drawable:$this" }
                if (this is GradientDrawable) {
                    AnalyticsTracker.logDebug(TAG) { "generateBgDrawable name:$name style:$style design:$design getColorByAisDesign:${getColorByAisDesign(style, design, "bg")} " }
                    // Tints the mutated drawable, so the tint and radius apply only to this
                    // instance and not to other users of the same image.
                    getColorByAisDesign(style, design, "bg")?.let(::setColor)
                    // A null radius leaves the drawable's existing corner radius untouched;
                    // otherwise the integer dp value is converted to pixels.
                    bgEntity.radius?.toInt()?.let { radius ->
                        cornerRadius = DensityUtil.dpToPx(radius).toFloat()
                    }
                }
            }
        }
        return bgDrawable
    }

}
