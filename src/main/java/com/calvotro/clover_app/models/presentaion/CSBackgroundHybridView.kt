/*
 * Background style model whose radius defaults to 12 and colour to white.
 */
package com.calvotro.clover_app.models.presentaion

class CSBackgroundHybridView : CSAdBaseHybridModel(STYLE_NAME) {
	companion object {
		const val STYLE_NAME = "background"
	}

	var bg_color: String = "FFFFFF"

	init {
		radius = 12
	}
}
