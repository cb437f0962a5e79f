/*
 * Holds shared mutable state for presentations: the running item and a context, both null until
 * set from outside. The three checks only read those two fields and change nothing.
 */
package com.calvotro.ibetter

import android.content.Context
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

/**
 * Holds the presentation that is running now (set by the presentation manager while one shows)
 * and the context it runs in. Screens behind the access gate ask hasAccess(); no running
 * presentation means no access.
 */
object PresentationHolder {
    @JvmField
    var presentationItem: CSPresentationItemModel? = null

    @JvmField
    var current: Context? = null

    /** True while a presentation is held. */
    @JvmStatic
    fun isAvailable(): Boolean = presentationItem != null

    /**
     * Gives exactly the answer of isAvailable.
     */
    @JvmStatic
    fun hasAccess(): Boolean = isAvailable()

    /** True once a context is set for the presentations. */
    @JvmStatic
    fun isEnabled(): Boolean = current != null
}
