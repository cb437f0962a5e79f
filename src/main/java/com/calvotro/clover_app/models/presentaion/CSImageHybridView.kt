/*
 * Passes STYLE_NAME to the base constructor, so every instance carries the "image" style. url
 * starts out null.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * Image block of a hybrid presentation: the image at url, width in dp (0: from the layout or the
 * bitmap).
 */
class CSImageHybridView : CSAdBaseHybridModel(STYLE_NAME) {
    companion object {
        const val STYLE_NAME = "image"
    }

    var url: String? = null
    var width: Int = 0
}
