/*
 * Zero-argument lambda that builds a message describing a banner popup request from its parent,
 * direction and vertical offset; the string is built only when invoked.
 */
package com.calvotro.ibetter

import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class ShowBannerPopupMessage(
    private val parent: ViewGroup,
    private val direction: PopupDirection,
    private val verticalOffset: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "showBannerPopupInView parent:$parent direction:$direction verticalOffset：$verticalOffset"
    }
}
