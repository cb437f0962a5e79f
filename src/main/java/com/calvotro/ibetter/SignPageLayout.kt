/*
 * The two background setters are lateinit, so calling either before the hosting fragment assigns
 * it throws; the listener is nullable and may be absent.
 */
package com.calvotro.ibetter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The base of the sign-in and sign-up pages: the presenter their clicks go to, and how an input
 * field is shown normal or marked as missing (both set by the hosting fragment).
 */
open class SignPageLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mOnUserSignListener: OnUserSignListener? = null

    lateinit var setNormalBackground: (View) -> Unit
    lateinit var setErrorBackground: (View) -> Unit
}
