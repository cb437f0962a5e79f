/*
 * Kotlin extensions and Java-callable static helpers for click binding, window-insets listening,
 * dp/sp-to-pixel conversion and detaching a view from its parent. Conversions use the system
 * display metrics, not the metrics of any particular context.
 */
package com.calvotro.ibetter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ClickBinder{
    fun View.setOnClick(tl:(View)->Unit){
        setOnClickListener { tl.invoke(it)  }
    }

    fun View.setOnApplyInsets(tl: (WindowInsetsCompat)->Unit){
        ViewCompat.setOnApplyWindowInsetsListener(this,CallbackAdapter(tl))
        // Insets are only dispatched to attached views, so request them once attached
        if (isAttachedToWindow) {
            requestApplyInsets()
        } else {
            // The listener removes itself on the first attach, so insets are requested only once.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    view.requestApplyInsets()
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

    /**
     * JvmStatic lets Java call ClickBinder.dpToPx directly, without going through INSTANCE.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.dpToPx

    @JvmStatic
    fun dipToPx(dp: Float): Int = dp.dpToPx

    @JvmStatic
    fun spToPx(sp: Int): Int = sp.spToPx

    /** Runs the action with the clicked view on each click. */
    @JvmStatic
    fun bind(view: View, action: Function1<View, *>) {
        view.setOnClickListener { action.invoke(it) }
    }

    @JvmStatic
    fun bindClick(view: View, action: Function1<View, *>) = bind(view, action)

    fun View.removeFromParent(){
        // A view with no parent, or whose parent is not a ViewGroup, is left unchanged.
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }
}
