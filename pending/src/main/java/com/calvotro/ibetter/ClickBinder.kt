package com.calvotro.ibetter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

object ClickBinder{
    fun View.setOnClick(tl:(View)->Unit){
        setOnClickListener { tl.invoke(it)  }
    }

    fun View.setOnApplyInsets(tl: (InsetsBuilder)->Unit){
        ViewCompat.setOnApplyWindowInsetsListener(this,CallbackAdapter(tl))
        // Insets are only dispatched to attached views, so request them once attached
        if (isAttachedToWindow) {
            requestApplyInsets()
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    view.requestApplyInsets()
                    // The listener removes itself, so insets are requested only on the first
                    // attach.
                    view.removeOnAttachStateChangeListener(this)
                }
                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    val Int.dpToPx: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    val Float.dpToPx: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    val Int.spToPx: Int
        get() = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

    fun View.removeFromParent(){
        // A view with no ViewGroup parent is left as is; no exception is thrown.
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }
}
