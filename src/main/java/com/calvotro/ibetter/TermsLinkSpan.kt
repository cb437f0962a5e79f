/*
 * A clickable span that opens the user agreement page in WebViewActivity.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calvotro.ibetter.ui.activity.WebViewActivity

/** The upgrade window's link to the terms of service (the user agreement) page, drawn in the given colour. */
class TermsLinkSpan(private val context: Activity, private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The URL comes from UpdateConstants for the "ibetter_android" folder, so ServerConfig can
        // move it to another server.
        WebViewActivity.WebViewLauncher.start(
            context,
            UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT, "ibetter_android")
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        // Keeps the link in the given colour but drops the default underline.
        ds.isUnderlineText = false
    }
}
