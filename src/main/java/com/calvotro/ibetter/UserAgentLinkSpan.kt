/*
 * Clickable text span for a sign-up view. A click runs the view's openUserAgentPage callback, and
 * the text is drawn in the view's clickable color without an underline.
 */
package com.calvotro.ibetter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calvotro.clover_cloud.ui.view.CSSignUpView

class UserAgentLinkSpan(private val view: CSSignUpView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.openUserAgentPage.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = view.clickableTextColor
        ds.isUnderlineText = false
    }
}
