/*
 * Builds a styled CharSequence from a Gson-backed map whose "content" or "astring" list holds text
 * runs, either plain strings or maps of style keys. convertFromMap and convertFromString produce
 * the model, and getStyledString walks the runs, giving each map run spans for bold, size,
 * relative scale, baseline offset, color, shadow and typeface weight. While building, it raises
 * maxFontSize and scaledInFss, and fixHeight reads scaledInFss afterwards, so it changes a
 * TextView only after getStyledString has run. The three nested span classes write shadow,
 * baseline shift and typeface onto the TextPaint.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UpdateAppearance
import android.widget.TextView

import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.TypefaceHelper
import com.calvotro.ibetter.TypefaceSpanFactory
import com.calvotro.ibetter.toPx
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class CSAStringModel : HashMap<Any?, Any?>() {

    companion object {
        const val TAG = "CSAStringModel"
        /**
         * One shared Gson instance serves both converters.
         */
        val gson = Gson()

        /**
         * Round-trips the map through JSON so nested values take Gson's untyped forms (numbers as
         * Double, arrays as ArrayList, objects as maps), which the casts in getStyledString rely
         * on; null input or any exception yields null.
         */
        fun convertFromMap(map: Map<*, *>?): CSAStringModel? {
            if (map == null) return null
            try {
                val model = CSAStringModel()
                model.putAll(map)
                val json = gson.toJson(map)
                return gson.fromJson(json, CSAStringModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Malformed JSON is caught as JsonSyntaxException and gives null; any other exception
         * reaches the outer catch and also gives null.
         */
        fun convertFromString(source: String): CSAStringModel? {
            try {
                val type = object : TypeToken<CSAStringModel>() {}.type
                return try {
                    gson.fromJson(source, type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Read from the map on each access, so it also reflects entries filled in by Gson; any
     * numeric type holding one counts.
     */
    val isAString: Boolean
        get() = (this["cldp_astring_flag"] as? Number)?.toDouble() == 1.0
    /**
     * Largest dp size applied by getStyledString; it starts at 0, is only ever raised, and is not
     * reset between calls.
     */
    var maxFontSize = 0
    /**
     * Largest "fss" factor seen; it starts at 1.0, so a factor below 1 never lowers it, and
     * fixHeight does nothing while it stays 1.0.
     */
    var scaledInFss = 1.0f

    /**
     * Each span covers the whole run, and append copies it into the builder over just that run's
     * range.
     */
    private fun addSpan(str: SpannableString, span: Any) {
        str.setSpan(span, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * "content" wins over "astring"; null when neither holds an ArrayList, which makes
     * getStyledString return null.
     */
    private val aString: ArrayList<*>?
        get() {
            return this["content"] as? ArrayList<*> ?: this["astring"] as? ArrayList<*>
        }

    /**
     * Only three names are substituted; any other name, and null, passes through unchanged.
     */
    private fun getFontNameByMapping(fontName: String?): String? {
        return mapOf(
            "Avenir-Black" to "Roboto-Bold",
            "Verdana-Bold" to "NotoSans-Bold",
            "Courier-Bold" to "DMSerifText-Regular"
        )[fontName] ?: fontName
    }

    /**
     * The weight name is the text after the last '-', e.g. "Roboto-Bold" gives "Bold" and 700; a
     * name without '-' is used whole, so "Arial" is not found and gives 400, and null reads as
     * "Normal", also 400.
     */
    private fun getFontWeightByNameMapping(fontName: String?): Int {
        val fontWeightName = fontName?.split('-')?.last() ?: "Normal"
        AnalyticsTracker.logVerbose(TAG, "getFontWeightByNameMapping weightName:$fontWeightName")
        return mapOf(
            "Thin" to 100,
            "Hairline" to 100,
            "Extra Light" to 200,
            "Ultra Light" to 200,
            "Light" to 300,
            "Normal" to 400,
            "Regular" to 400,
            "Medium" to 500,
            "Semi Bold" to 600,
            "Demi Bold" to 600,
            "Bold" to 700,
            "Extra Bold" to 800,
            "Ultra Bold" to 800,
            "Black" to 900,
            "Heavy" to 900,
            "Extra Black" to 950,
            "Ultra Black" to 950,
        )[fontWeightName] ?: 400
    }

    /**
     * Concatenates the runs in order; items that are neither maps nor strings, and maps without
     * "t", add nothing.
     */
    fun getStyledString(
        resourceProvider: CSCloudPageResourceProvider? = null
    ): CharSequence? {
        val aString = aString ?: return null
        AnalyticsTracker.logVerbose(TAG, "getStyledString astring:$aString")
        return SpannableStringBuilder().apply {
            aString.forEach { item ->
                if (AnalyticsTracker.debugEnabled) {
                    "getStyledString item:$item type:${item!!::class.java.canonicalName}"
                }
                when (item) {
                    is Map<*, *> -> {
                        item["t"]?.let { text ->
                            val str = SpannableString(text as String)
                            if ((item["b"] as Boolean?) == true) {
                                addSpan(str, StyleSpan(Typeface.BOLD))
                            }
                            ((item["fs"] as? Number)?.toInt() ?: 13).let { fontSize ->
                                val result = if (fontSize == 13) fontSize else (fontSize * 0.9).toInt()
                                maxFontSize = kotlin.math.max(maxFontSize, result)
                                val span = AbsoluteSizeSpan(result, true)
                                addSpan(str, span)
                            }
                            (item["fss"] as? Number)?.toFloat()?.let { fss ->
                                val span = RelativeSizeSpan(fss)
                                addSpan(str, span)
                                scaledInFss = kotlin.math.max(scaledInFss, fss)
                            }
                            (item["blo"] as Number?)?.let { blo ->
                                addSpan(str, BaselineOffsetSpan(blo.toInt()))
                            }
                            (item["lc"] as String?)?.let { lc ->
                                resourceProvider?.getColorByName(lc)?.let { color ->
                                    addSpan(str, ForegroundColorSpan(color))
                                }
                            }
                            (item["hsd"] as? Number)?.let { hsd ->
                                if (hsd.toInt() == 1) {
                                    // A shadow is added only when "hsd" is 1 and the color name
                                    // resolves, "sdof" is present and "sdr" is set; the first two
                                    // "sdof" entries are dx and dy.
                                    val sdc = (item["sdc"] as String?)?.let { sdcName ->
                                        resourceProvider?.getColorByName(sdcName)
                                    }
                                    val sdof = item["sdof"] as ArrayList<*>?
                                    val sdr = (item["sdr"] as Number?)?.toFloat()
                                    if (sdc != null && sdof != null && sdr != null) {
                                        addSpan(
                                            str,
                                            ShadowSpan(
                                                sdr,
                                                (sdof[0] as Number).toFloat(),
                                                (sdof[1] as Number).toFloat(),
                                                sdc
                                            )
                                        )
                                    }
                                }
                            }
                            val resourceName = item["fn"] as? String
                            val fn = getFontNameByMapping(resourceName)
                            if (resourceName != null) {
                                AnalyticsTracker.logVerbose(TAG, "fontName:" + resourceName + " fontNameMapped:" + fn)
                            }

                            // The typeface is null without a resource provider or context,
                            // Typeface.DEFAULT for a null or empty name, otherwise "<name>.ttf"
                            // from assets, falling back to DEFAULT when loading throws.
                            val typeface = resourceProvider?.context?.assets?.run {
                                if (fn == null || fn.isEmpty())
                                    Typeface.DEFAULT
                                else
                                    try {
                                        Typeface.createFromAsset(this, "$fn.ttf")
                                    } catch (er: RuntimeException) {
                                        AnalyticsTracker.logVerbose(
                                            TAG,
                                            "Font asset not found:$fn.ttf"
                                        )
                                        Typeface.DEFAULT
                                    }
                            }
                            (item["fw"] as? Number)?.toDouble()?.let { fw ->
                                val fontWeight = toAndroidFontWeight(fw)
                                // Arbitrary typeface weights exist only from API 28; below it the
                                // plain typeface is set and any weight above 400 becomes a bold
                                // style.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    val t = TypefaceHelper.createWithWeight(typeface, fontWeight)
                                    addSpan(str, TypefaceSpanFactory.create(t))
                                } else {
                                    addSpan(str, TypefaceSpanCompat(typeface))
                                    if (fontWeight > 400) addSpan(str, StyleSpan(Typeface.BOLD))
                                }
                            } ?: kotlin.run {
                                // Without "fw", the weight comes from the mapped name, e.g.
                                // "Avenir-Black" maps to "Roboto-Bold" and so 700.
                                val fontWeight = getFontWeightByNameMapping(fn)

                                if (Build.VERSION.SDK_INT >= 28) {
                                    val t = TypefaceHelper.createWithWeight(typeface, fontWeight)
                                    addSpan(str, TypefaceSpanFactory.create(t))
                                } else {
                                    addSpan(str, TypefaceSpanCompat(typeface))
                                    if (fontWeight > 400) addSpan(str, StyleSpan(Typeface.BOLD))
                                }
                            }

                            append(str)
                        }
                    }

                    is String -> {
                        // Plain string runs are appended with no spans.
                        append(item.toString())
                    }
                }
            }
        }
    }

    /**
     * As UpdateAppearance it changes only drawing, not text measurement.
     */
    class ShadowSpan(private val radius: Float, private val dx: Float, private val dy: Float, private val shadowColor: Int):
        CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.setShadowLayer(radius, dx, dy, shadowColor)
        }

    }

    /**
     * A positive offset gives a negative baselineShift, which raises the text; setting it in both
     * draw and measure keeps layout and drawing in line, and it overwrites any shift already on
     * the paint.
     */
    class BaselineOffsetSpan(private val offset: Int): MetricAffectingSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.baselineShift = -offset.toPx()
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.baselineShift = -offset.toPx()
        }
    }

    /**
     * Used below API 28; a null typeface is written to the paint as is.
     */
    class TypefaceSpanCompat(private val fontFamily: Typeface?) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = fontFamily
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = fontFamily
        }
    }

    /**
     * Needs textView.layoutParams to be set. The metrics come from the TextView's own paint, not
     * from the spans.
     */
    fun fixHeight(textView: TextView) {
        if (scaledInFss != 1.0f) {
            val fontMetrics = textView.paint.fontMetrics

            // Single-line height, e.g. ascent -40, descent 10, leading 0 gives 50.
            val h = fontMetrics.let {
                it.descent - it.ascent + it.leading
            }
            // Extra room above the ascent and below the descent that the font's top and bottom
            // reach.
            val topToBaseline = fontMetrics.let {
                it.ascent - it.top
            }
            val baselineToBottom = fontMetrics.let {
                it.bottom - it.descent
            }

            // The smaller gap is tested against 1.3 or 1.5; when it is below that, the height
            // grows to 1.2 times the current value (100 becomes 120), otherwise it becomes the
            // line height h. For wrap_content (-2), 1.2 × -2 truncates back to -2.
            val height = if (topToBaseline > baselineToBottom) {
                if (baselineToBottom < 1.3) {
                    1.2f * textView.layoutParams.height
                } else {
                    h
                }
            } else {
                if (topToBaseline < 1.5) {
                    1.2f * textView.layoutParams.height
                } else {
                    h
                }
            }
            textView.layoutParams.height = height.toInt()
        }
    }

}
