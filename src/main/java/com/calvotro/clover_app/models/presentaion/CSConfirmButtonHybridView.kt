/*
 * Confirm button style model with a default title, colours and size, and zero insets for the title
 * and image.
 */
package com.calvotro.clover_app.models.presentaion


class CSConfirmButtonHybridView : CSAdBaseHybridModel(STYLE_NAME) {
	companion object {
		const val STYLE_NAME = "confirm"
	}

	var title: String = "了解更多"

	var title_color: String = "FFFFFF"
	var button_layout: Int = 0
	var height: Int = 50
	var btn_color: String = "578EF4"

	var shadow_color: String = "1968E3"
	var shadow_height: Int = 4
	var has_arrow: Boolean = false
	/**
	 * Each inset list holds four values and defaults to all zeros.
	 */
	var title_insets: List<Int>? = listOf(0, 0, 0, 0)
	var image_insets: List<Int>? = listOf(0, 0, 0, 0)
	var image_name: String = "ico_arrow"
}
