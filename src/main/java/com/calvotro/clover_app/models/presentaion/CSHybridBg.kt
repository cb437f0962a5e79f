/*
 * Background colour and effect settings, each nullable and null by default.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridBg {
	var color: String? = null
	var effect_progress: Double? = null
	var effect_style: Int? = null
}
