/*
 * ClickableSpan that opens the privacy policy in the in-app web view and draws its text in the
 * given colour with no underline.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calvotro.ibetter.ui.activity.WebViewActivity

/** The upgrade window's link to the privacy policy page, drawn in the given colour. */
class PrivacyLinkSpan(private val context: Activity, private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The URL comes from UpdateConstants for the privacy type, with the fixed app key
        // "ibetter_android".
        WebViewActivity.WebViewLauncher.start(
            context,
            UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY, "ibetter_android")
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
