/*
 * Plain data holder for a text block registered under the "title_subtitle" style name, which it
 * passes to the base model. Every field is mutable, and text fields stay null until assigned.
 */
package com.calvotro.clover_app.models.presentaion

class CSTitleSubTitleHybridView : CSAdBaseHybridModel(CSTitleSubTitleHybridView.STYLE_NAME) {
    companion object {
        const val STYLE_NAME = "title_subtitle"
    }

    var header: String? = null
    var pretitle: String? = null
    var title: String? = null
    var subtitle: String? = null
    var title_size: Int = 20
    /**
     * The colors are six-character strings with no leading hash.
     */
    var title_color: String = "000000"
    var subtitle_size: Int = 15
    var subtitle_color: String = "808080"

    var height: Int = 50
    var insets: List<Int>? = null
    var left: Int = 40
    var right: Int = 40
    var main_container: CSContainerHybridView? = null
    var bottom_container: CSContainerHybridView? = null
}
