/*
 * Click handler for a hybrid view's link. It opens the link through UrlOpener, passing
 * OpenUrlInAppLambda, logs a "confirm" presentation event and, if dismissWhenLink is set,
 * dismisses as well.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View
import com.calvotro.ibetter.AnalyticsManager
import com.calvotro.ibetter.UrlOpener

internal class GenerateHybridViewLinkClickLambda(
    private val link: String?,
    private val dismissWhenLink: Boolean,
    private val onDismiss: (() -> Unit)?,
    private val hybridModel: CSAdBaseHybridModel,
    private val baseView: View
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A null link skips both opening and logging, but the dismissal below still depends only
        // on dismissWhenLink.
        link?.let { linkNonNull ->
            UrlOpener.openUrl(it.context, linkNonNull, OpenUrlInAppLambda)
            AnalyticsManager.logPresentation(linkNonNull, "confirm")
        }
        if (dismissWhenLink) {
            onDismiss?.invoke()
            // Same check as the plain dismiss action: only position 1 animates baseView out.
            if (hybridModel.position == 1) {
                CSAdBaseHybridModel.showInViewDismissAnim(hybridModel, baseView)
            }
        }
    }
}
