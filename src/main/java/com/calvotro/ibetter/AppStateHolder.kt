/*
 * Plugs the app into the local-pro presentation system with a controller that draws no inline
 * content. createView always returns null, and both companion properties read and write the single
 * static presentationView of the base controller.
 */
package com.calvotro.ibetter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.calvotro.clover_app.helpers.presentation.CSBaseLocalProPresentationController
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

/**
 * The app's local-pro presentation: the sign-in popup of CSBaseLocalProPresentationController,
 * which has no inline view. Its sign-up and sign-in clicks reach the application through it.
 */
class AppStateHolder(val application: Application) : CSBaseLocalProPresentationController(application) {

    override fun createView(
        container: FrameLayout,
        presentationInfo: CSPresentationItemModel,
        callback: (() -> Unit)?
    ): View? = null

    companion object {
        /** The sign-in popup on screen, kept by the base controller. */
        @JvmStatic
        var overlayView: View?
            get() = CSBaseLocalProPresentationController.presentationView
            set(value) {
                // overlayView and windowView are two names for one static field: setting either
                // changes what the other returns, and there is one popup per process.
                CSBaseLocalProPresentationController.presentationView = value
            }

        /** Same popup, as the sign-up click names it. */
        @JvmStatic
        var windowView: View?
            get() = CSBaseLocalProPresentationController.presentationView
            set(value) {
                CSBaseLocalProPresentationController.presentationView = value
            }
    }
}
