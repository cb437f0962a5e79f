/*
 * Pads the guide's toolbar at the top by the status bar height whenever window insets arrive.
 */
package com.calvotro.ibetter

import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * The guide draws behind the transparent status bar, so the toolbar is padded down by its height.
 */
class SystemUIChangeCallback(private val toolBar: Toolbar,
                             private val activity: BaseUserGuideActivity) : (WindowInsetsCompat) -> Unit {

    override fun invoke(insets: WindowInsetsCompat) {
        // The top padding is set rather than added, so repeated insets don't stack up. The other
        // sides keep their padding.
        toolBar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
    }
}
