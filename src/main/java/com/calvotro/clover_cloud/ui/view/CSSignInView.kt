/*
 * Builds the sign-in page inside a SignPageLayout. The binding initializer inflates and attaches
 * the layout, looks up each required child by ID, and packs the views it keeps into a
 * SignInPageBinding. Click handling for the sign-in button and the forgot text is attached in the
 * same block, with both handlers built around this view. A missing child view makes construction
 * fail at once with a NullPointerException that names the resource.
 */
package com.calvotro.clover_cloud.ui.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calvotro.clover_cloud.R
import com.calvotro.ibetter.ClickActionHandler
import com.calvotro.ibetter.SignInClickHandler
import com.calvotro.ibetter.SignInPageBinding
import com.calvotro.ibetter.SignPageLayout

class CSSignInView(context: Context, attrs: AttributeSet) : SignPageLayout(context, attrs) {
    val binding: SignInPageBinding = run {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root itself
        // becomes the child of this layout.
        val root = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_signin_page, this, false)
        addView(root)
        val sign_in_button = root.requireViewByIdName<TextView>(R.id.cs_button_signin)
        val image_signin_name = root.requireViewByIdName<ImageView>(R.id.cs_image_signin_name)
        val image_signin_password = root.requireViewByIdName<ImageView>(R.id.cs_image_signin_password)
        val forget_text = root.requireViewByIdName<TextView>(R.id.cs_text_forget)
        val signin_title_text = root.requireViewByIdName<TextView>(R.id.cs_text_signin_title)
        val view_signin_name = root.requireViewByIdName<LinearLayout>(R.id.cs_view_signin_name)
        val view_signin_password = root.requireViewByIdName<LinearLayout>(R.id.cs_view_signin_password)
        val edit_signin_name = root.requireViewByIdName<EditText>(R.id.edit_signin_name)
        val edit_signin_password = root.requireViewByIdName<EditText>(R.id.edit_signin_password)

        // The icon ImageViews and the title TextView are still looked up, so construction fails if
        // they are absent, but they are not passed into the binding.
        val binding = SignInPageBinding(sign_in_button, forget_text, view_signin_name, view_signin_password,
            edit_signin_name, edit_signin_password)
        sign_in_button.setOnClickListener(SignInClickHandler(2, this)::invoke)
        forget_text.setOnClickListener(ClickActionHandler(1, this)::invoke)
        binding
    }
}

// Looks up a required child view and fails with its resource name when it is missing.
private inline fun <reified T : View> View.requireViewByIdName(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
