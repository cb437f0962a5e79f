/*
 * Container style model with a shadow colour and an optional shadow radius.
 */
package com.calvotro.clover_app.models.presentaion

class CSContainerHybridView : CSAdBaseHybridModel(STYLE_NAME) {
	companion object {
		const val STYLE_NAME = "container"
	}

	var shadow_Color: String = "1A000000"
	var shadow_raduis: Int? = null
}
