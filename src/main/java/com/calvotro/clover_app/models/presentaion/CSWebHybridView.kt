/*
 * Mutable data for a "web" style block: an optional URL plus an optional width and height.
 */
package com.calvotro.clover_app.models.presentaion

class CSWebHybridView : CSAdBaseHybridModel(CSWebHybridView.STYLE_NAME) {
    companion object {
        const val STYLE_NAME = "web"
    }

    var url: String? = null
    var width: Int? = null
    var height: Int? = null
}
