/*
 * Serves as the popup's () -> Unit dismiss hook: it hands the item and its controller to
 * PresentationController.dismissPresentations, then clears the shared
 * AnalyticsManager.isPresenting flag, in that order.
 */
package com.calvotro.ibetter

import android.app.Activity
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

/**
 * Called when a popup presentation is closed: records the dismissal and frees the screen for the
 * next presentation.
 */
class PresentationDismissCallback(
    val item: CSPresentationItemModel,
    val controller: PresentationController,
    val activity: Activity,
    val trigger: String
) : () -> Unit {
    override fun invoke() {
        PresentationController.dismissPresentations(item, controller)
        AnalyticsManager.isPresenting = false
    }
}
