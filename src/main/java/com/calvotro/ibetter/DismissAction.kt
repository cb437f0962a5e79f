/*
 * A no-argument function object: it first logs an onDismiss event under the item's presentation
 * name, then calls onDismiss, which is skipped when null.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

/**
 * Runs when a popup presentation closes, however it was closed: logs the close and tells the
 * controller.
 */
class DismissAction(val onDismiss: (() -> Unit)?, val kind: Int, val item: CSPresentationItemModel) : () -> Unit {
    override fun invoke() {
        AnalyticsManager.logPresentation(item.presentationName, "onDismiss")
        onDismiss?.invoke()
    }
}
