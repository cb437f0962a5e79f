/*
 * Builds the sign-up page and turns its agreement text into two clickable links. The binding
 * initializer inflates and attaches the layout, looks up each required child, and wires the
 * sign-up button to a SignUpClickHandler. The links call the lambda properties openUserAgentPage
 * and openPrivacyPage, which the owner assigns after construction; they are read only when a link
 * is tapped. The locale decides which link text and span offsets are used, and both links are
 * drawn in clickableTextColor.
 */
package com.calvotro.clover_cloud.ui.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calvotro.clover_cloud.R
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.SignPageLayout
import com.calvotro.ibetter.SignUpClickHandler
import com.calvotro.ibetter.SignUpPageBinding

class CSSignUpView(context: Context, attrs: AttributeSet) : SignPageLayout(context, attrs) {
    /**
     * Must be assigned before the user taps a link, because reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var openUserAgentPage: (View) -> Unit
    lateinit var openPrivacyPage: (View) -> Unit
    lateinit var onPrivacyNotChecked: (View) -> Unit
    var clickableTextColor: Int = 0
    val binding: SignUpPageBinding = run {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_signup_page, this, false)
        addView(root)
        val sign_up_button = root.requireViewByIdName<TextView>(R.id.cs_button_signup)
        val check_confirm = root.requireViewByIdName<CSCenterCheckBox>(R.id.cs_check_confirm)
        val check_email = root.requireViewByIdName<ImageView>(R.id.cs_image_signup_email)
        val check_name = root.requireViewByIdName<ImageView>(R.id.cs_image_signup_name)
        val check_password = root.requireViewByIdName<ImageView>(R.id.cs_image_signup_password)

        val privacy_text = root.requireViewByIdName<TextView>(R.id.cs_text_privacy)

        val signup_title_text = root.requireViewByIdName<TextView>(R.id.cs_text_signup_title)
        val view_signup_email = root.requireViewByIdName<LinearLayout>(R.id.cs_view_signup_email)
        val view_signup_name = root.requireViewByIdName<LinearLayout>(R.id.cs_view_signup_name)
        val view_signup_password = root.requireViewByIdName<LinearLayout>(R.id.cs_view_signup_password)
        val edit_signup_email = root.requireViewByIdName<EditText>(R.id.edit_signup_email)
        val edit_signup_name = root.requireViewByIdName<EditText>(R.id.edit_signup_name)
        val edit_signup_password = root.requireViewByIdName<EditText>(R.id.edit_signup_password)

        val binding = SignUpPageBinding(sign_up_button, check_confirm, privacy_text, view_signup_email,
            view_signup_name, view_signup_password,
            edit_signup_email, edit_signup_name,
            edit_signup_password)

        // The property's 0 initializer runs before this block, so this value replaces it. The
        // spans read the field each time they draw, so a later assignment recolors the links on
        // the next redraw.
        clickableTextColor = Color.parseColor("#EA7027")

        sign_up_button.setOnClickListener(SignUpClickHandler(1, this)::invoke)

        val text: String
        val userAgentStart: Int
        val userAgentEnd: Int
        val privacyStart: Int
        val privacyEnd: Int
        // Offsets are hard-coded against each string, with the end exclusive. In the Chinese text,
        // 3..9 and 13..19 cover the two names inside the corner brackets. In the English text,
        // 10..32 and 37..44 cover the two titles without their quotes, so editing either text
        // means recounting these numbers.
        if (AppStateUtils.isChineseLocale(getContext())) {
            text = "同意「用户使用协议」以及「隐私保护政策」"
            userAgentStart = 3
            userAgentEnd = 9
            privacyStart = 13
            privacyEnd = 19
        } else {
            text = "Agree to \"iCity Terms of Service\" & \"Privacy\""
            userAgentStart = 10
            userAgentEnd = 32
            privacyStart = 37
            privacyEnd = 44
        }
        val textSpan = SpannableString(text)
        textSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgentPage(widget)
            }

            // Runs after the default link styling, so these settings override its color and
            // background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = clickableTextColor
                ds.isUnderlineText = true
                ds.bgColor = Color.TRANSPARENT
            }
        }, userAgentStart, userAgentEnd, 0)
        textSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPage(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = clickableTextColor
                ds.isUnderlineText = true
                ds.bgColor = Color.TRANSPARENT
            }
        }, privacyStart, privacyEnd, 0)

        privacy_text.text = textSpan
        // Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpan.onClick.
        privacy_text.movementMethod = LinkMovementMethod.getInstance()
        binding
    }
}

// Looks up a required child view and fails with its resource name when it is missing.
private inline fun <reified T : View> View.requireViewByIdName(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
