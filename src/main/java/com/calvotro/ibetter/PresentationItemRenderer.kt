/*
 * Base for presentation controllers that never build their own view. createView is final and
 * always returns null, so subclasses cannot supply one.
 */
package com.calvotro.ibetter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

abstract class PresentationItemRenderer(application: Application) : PresentationController(application) {
    final override fun createView(parent: FrameLayout, item: CSPresentationItemModel, renderCallback: (() -> Unit)?): View? {
        return null
    }
}
