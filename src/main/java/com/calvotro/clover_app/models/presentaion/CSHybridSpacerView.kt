/*
 * Spacer model with no fields of its own, chosen by CSHybridSerializer for style "spacer".
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridSpacerView : CSAdBaseHybridModel(STYLE_NAME) {
    companion object {
        const val STYLE_NAME = "spacer"
    }
}
