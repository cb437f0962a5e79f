/*
 * Turns a loosely typed map into one immutable action item and answers display questions about it.
 * generateFromMap requires a string "style", serialises the action list to JSON with the
 * controller's Gson instance and wraps it as an ExternalValue, and turns map-shaped title or
 * subtitle values into CSAStringModel objects. The title and subtitle stay typed as Any, so every
 * computed property branches on their runtime type: a plain String, a CSAStringModel, or a raw Map
 * when the model was built directly rather than parsed.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Color
import android.widget.TextView
import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts

/**
 * The action list and its serialised actionValue are kept side by side, and generateFromMap fills
 * both from the same source list.
 */
data class CSActionItemModel(
    val style: String,
    val identifier: String? = null,
    val design: String = CLCloudActionItemDesignDefault,
    val title: Any? = null,
    val subtitle: Any? = null,
    val icon: String? = null,
    val icon_hl: String? = null,
    val icon_url: String? = null,
    val loading: Boolean = false,
    val sound: String? = null,
    val sound_feedback: String? = null,
    val badge: String? = null,
    val hit_expand: Double? = null,
    val inset_h: Double? = null,
    val inset_v: Double? = null,
    val track_id: String? = null,
    val exclusive_touch: Boolean? = null,
    val accessibility_label: String? = null,
    val accessibility_trait: Int? = null,
    val _animate_icon: String? = null,
    val _animate_replace_icon: String? = null,
    val _animate_type: Int? = null,
    val action: ArrayList<Any>? = null,
    val actionValue: ExternalValue? = null,

    val latitude: String? = null,
    val longitude: String? = null,
    val location_ratio_x: Double? = null,
    val location_ratio_y: Double? = null,

    val token: String? = null,
) {

    /**
     * The design constants are the accepted values of design; "default" is used both as the
     * constructor default and when the map has no string design.
     */
    companion object {
        const val CLCloudActionItemDesignDefault = "default"
        const val CLCloudActionItemDesignTip = "tip"
        const val CLCloudActionItemDesignSuccess = "success"
        const val CLCloudActionItemDesignWarning = "warning"
        const val CLCloudActionItemDesignPrimary = "primary"
        const val CLCloudActionItemDesignDanger = "danger"
        const val CLCloudActionItemDesignInfo = "info"
        const val CLCloudActionItemDesignSecondary = "secondary"

        /**
         * Returns null only when "style" is missing or not a String; every other key is optional
         * and falls back to null or its default.
         */
        fun generateFromMap(source: Map<String, Any?>): CSActionItemModel? {
            val style = source["style"] as? String ?: return null

            // When the key is absent, action is null, and Gson serialises null as the text null,
            // so actionValue is still built from that text.
            val action = source["action"] as? ArrayList<Any>
            val json = CSCloudPageController.gson.toJson(action)
            val actionValue: ExternalValue? = CldpExts.generateJsonByteExternalValue(json)

            // Title and subtitle are either plain strings or attributed-string maps
            val title = source["title"] as? String ?: (source["title"] as? Map<String, Any?>)?.let {
                CSAStringModel.convertFromMap(it)
            }
            val subtitle = source["subtitle"] as? String ?: (source["subtitle"] as? Map<String, Any?>)?.let {
                CSAStringModel.convertFromMap(it)
            }

            // Ratios may arrive as numeric strings or as doubles
            val location_ratio_x = (source["location_ratio_x"] as? String)?.toDoubleOrNull() ?: source["location_ratio_x"] as? Double
            val location_ratio_y = (source["location_ratio_y"] as? String)?.toDoubleOrNull() ?: source["location_ratio_y"] as? Double

            // icon_hl, sound and sound_feedback are never read from the map and keep their
            // defaults. Numeric casts are strict, so an Int in hit_expand or a Long in
            // accessibility_trait becomes null.
            return CSActionItemModel(
                style = style,
                identifier = source["identifier"] as? String,
                design = source["design"] as? String ?: CLCloudActionItemDesignDefault,
                title = title,
                subtitle = subtitle,
                loading = source["loading"] as? Boolean ?: false,
                icon = source["icon"] as? String,
                icon_url = source["icon_url"] as? String,
                badge = source["badge"] as? String,
                hit_expand = source["hit_expand"] as? Double,
                inset_h = source["inset_h"] as? Double,
                inset_v = source["inset_v"] as? Double,
                track_id = source["track_id"] as? String,
                exclusive_touch = source["exclusive_touch"] as? Boolean,
                accessibility_label = source["accessibility_label"] as? String,
                accessibility_trait = source["accessibility_trait"] as? Int,
                _animate_icon = source["_animate_icon"] as? String,
                _animate_replace_icon = source["_animate_replace_icon"] as? String,
                _animate_type = source["_animate_type"] as? Int,
                action = action,
                actionValue = actionValue,
                latitude = source["latitude"] as? String,
                longitude = source["longitude"] as? String,
                location_ratio_x = location_ratio_x,
                location_ratio_y = location_ratio_y,
                token = source["token"] as? String,
            )
        }
    }


    /**
     * A String is returned as is and a CSAStringModel is styled; a raw Map or null gives null.
     */
    val styledTitle: CharSequence?
        get() {
            return if (this.title is String) {
                this.title
            } else if (this.title is CSAStringModel) {
                this.title.getStyledString()
            } else {
                null
            }
        }

    val styledSubTitle: CharSequence?
        get() {
            return if (this.subtitle is String) {
                this.subtitle
            } else if (this.subtitle is CSAStringModel) {
                this.subtitle.getStyledString()
            } else {
                null
            }
        }

    /**
     * Only a CSAStringModel title can report true; every other type, including a raw Map, gives
     * false.
     */
    val isTitleAString: Boolean
        get() {
            return if (this.title is CSAStringModel) {
                this.title.isAString
            } else {
                false
            }
        }
    /**
     * A String or Map counts as empty when it has no characters or entries; any other value, null
     * included, reports true.
     */
    val isTitleNullOrEmpty: Boolean
        get() {
            return if (this.title is String) {
                this.title.isNullOrEmpty()
            } else if (this.title is Map<*, *>) {
                this.title.isNullOrEmpty()
            } else {
                true
            }
        }
    val isSubtitleAString: Boolean
        get() {
            return if (this.subtitle is CSAStringModel) {
                this.subtitle.isAString
            } else if (this.subtitle is Map<*, *>) {
                // A raw map is checked for its flag key, and only a Long value of 1 passes, so an
                // Int 1 gives false.
                this.subtitle["cldp_astring_flag"] as? Long == 1L
            } else {
                false
            }
        }

    /**
     * Does nothing unless the title is a CSAStringModel, so plain string titles leave the TextView
     * untouched.
     */
    fun fixTitleHeight(textView: TextView) {
        if (this.title is CSAStringModel) {
            this.title.fixHeight(textView)
        }
    }

    fun fixSubTitleHeight(textView: TextView) {
        if (this.subtitle is CSAStringModel) {
            this.subtitle.fixHeight(textView)
        }
    }

    val isSubtitleNullOrEmpty: Boolean
        get() {
            return if (this.subtitle is String) {
                this.subtitle.isNullOrEmpty()
            } else if (this.subtitle is Map<*, *>) {
                this.subtitle.isNullOrEmpty()
            } else {
                true
            }
        }


    /**
     * Returns the same color whatever the value of design is.
     */
    val designColor: Int
        get() {
            return Color.RED;
        }
}
