/*
 * Converts dp and sp to whole pixels through the system-wide display metrics, so no Context is
 * needed. Every Int dp alias, in the object and as top-level functions, ends in dpToPx(Float);
 * Float.dp alone keeps the fraction. It also reports the screen size and installs debounced click
 * listeners.
 */
package com.calvotro.ibetter

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.SystemClock
import android.view.View
import android.view.WindowManager

/**
 * dp and sp to pixels (by the system display metrics), and click listeners that drop repeats
 * closer together than a given number of milliseconds.
 */
object DensityUtil {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Int): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()

    /** The display's size in pixels. */
    @JvmStatic
    fun screenSize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        return size
    }

    /** A click within intervalMs of the last one handled is dropped; 0 lets every click through. */
    @JvmStatic
    fun debounceClick(view: View, listener: View.OnClickListener, intervalMs: Int) {
        // Lives in this call's closure, so each view gets its own timer; 0 means no click has been
        // handled yet.
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // With intervalMs 500 and clicks at 1000 and 1300 ms, the first runs and the second is
            // dropped without moving last, so a third at 1600 runs.
            if (last != 0L && now - last < intervalMs) return@setOnClickListener
            last = now
            listener.onClick(it)
        }
    }

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener, intervalMs: Int) =
        debounceClick(view, listener, intervalMs)
}

fun Int.toPx(): Int = DensityUtil.dpToPx(this)

val Int.dp: Int
    get() = DensityUtil.dpToPx(this)

fun Int.dp(): Int = DensityUtil.dpToPx(this)

fun Float.dp(): Float = this * Resources.getSystem().displayMetrics.density

fun dpToPx(dp: Int): Int = DensityUtil.dpToPx(dp)

@JvmName("dpOf")
fun dp(value: Int): Int = DensityUtil.dpToPx(value)
