/*
 * Vertical stack model chosen by CSHybridSerializer for style "vstack", holding an alignment and a
 * spacing value.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridVStackView : CSAdBaseHybridModel(STYLE_NAME) {
    var align = 0
    var spacing = 0.0

    companion object {
        const val STYLE_NAME = "vstack"
    }
}
