/*
 * Captures start info, an item and a controller, then passes them to
 * PresentationController.presentPresentations when invoked later.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

internal class StartInfoAction(
    val startInfo: CSAppStartInfoModel, val item: CSPresentationItemModel,
    val handler: PresentationController
) : Function0<Unit> {
    override fun invoke() {
        PresentationController.presentPresentations(startInfo, item, handler)
    }
}
