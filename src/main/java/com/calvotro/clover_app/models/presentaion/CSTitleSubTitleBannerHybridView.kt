/*
 * Hybrid ad style model for a banner with pretitle, title and subtitle text. It passes STYLE_NAME
 * to the CSAdBaseHybridModel constructor and gives sizes, colors and insets defaults. Text, star
 * count and both containers stay null until set.
 */
package com.calvotro.clover_app.models.presentaion

class CSTitleSubTitleBannerHybridView : CSAdBaseHybridModel(STYLE_NAME) {
    var main_container : CSContainerHybridView? = null
    var bottom_container : CSContainerHybridView? = null

    var title: String? = null
    var title_size: Int = 19
    var pretitle_size: Int = 18
    var subtitle_size: Int = 16
    var title_color: String = "000000"
    var subtitle_color: String = "FFFFFF"
    var pretitle_color: String = "FFFFFF"
    var subtitle: String? = null
    var pretitle: String? = null
    var info_stars: Int? = null
    var dismissButtonHidden: Boolean = false
    var insets: List<Int>? = arrayListOf(12, 0, 20, 0)
    var overlay_shadow: Boolean? = false

    companion object {
        const val STYLE_NAME = "title_subtitle_banner"
    }
}
