/*
 * Mutable data for a "video" style block: an optional source URL and optional size, with both
 * autoplay flags defaulting to true.
 */
package com.calvotro.clover_app.models.presentaion

class CSVideoPlayerHybridView : CSAdBaseHybridModel(CSVideoPlayerHybridView.STYLE_NAME) {
    companion object {
        const val STYLE_NAME = "video"
    }
    var url: String? = null
    var width: Int? = null
    var height: Int? = null
    var auto_play: Boolean = true
    var auto_play_3G: Boolean = true
}
