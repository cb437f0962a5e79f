/*
 * Text view model for style "text". When the JSON omits keys, Gson leaves defaults such as size 16
 * and color "FFFFFF" in place.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridTextView : CSAdBaseHybridModel(STYLE_NAME) {
    var align = 0
    var font_name: String? = null
    var font_size = 16
    var font_weight = 4
    var lines = 1
    var min_scale = 1.0
    var text: String? = null
    var text_color = "FFFFFF"

    companion object {
        const val STYLE_NAME = "text"
    }
}
