/*
 * Horizontal stack model that CSHybridSerializer picks when the JSON style is "hstack".
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridHStackView : CSAdBaseHybridModel(STYLE_NAME) {
    var align = 0
    var spacing = 0.0

    companion object {
        const val STYLE_NAME = "hstack"
    }
}
