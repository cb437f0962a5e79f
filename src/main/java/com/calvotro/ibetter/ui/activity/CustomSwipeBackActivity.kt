/*
 * Gives subclasses swipe-to-dismiss by wrapping the activity in a SwipeBackLayout. onCreate builds
 * an ActivityHolder for this activity and the inflated layout, clears the window backgrounds and
 * registers a SwipeBackTranslucentListener. onPostCreate then attaches the layout. findViewById
 * falls back to the swipe layout, touch handlers swallow exceptions, and opening and closing use
 * slide animations.
 */
package com.calvotro.ibetter.ui.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.calvotro.ibetter.ActivityHolder
import com.calvotro.ibetter.BaseActivity
import com.calvotro.ibetter.R
import com.calvotro.ibetter.SwipeBackTranslucentListener
import me.imid.swipebacklayout.lib.SwipeBackLayout

open class CustomSwipeBackActivity : BaseActivity() {
    var swipeBackHelper: ActivityHolder? = null

    /**
     * Falls back to the swipe-back layout only when the normal lookup returns null, and returns
     * null when neither view tree has the id.
     */
    final override fun <T : View?> findViewById(id: Int): T {
        val view = super.findViewById<T>(id)
        if (view == null && swipeBackHelper != null) {
            val swipeContainer = swipeBackHelper!!.swipeBackLayout
            return (if (swipeContainer != null) swipeContainer.findViewById<T>(id) else null) as T
        }
        return view
    }

    public final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Android calls onPostCreate after onCreate, so swipeBackHelper is already set here.
        swipeBackHelper!!.let {
            it.swipeBackLayout.attachToActivity(it.activity)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackHelper = ActivityHolder()

        val dg = swipeBackHelper!!

        dg.activity = this
        // A ColorDrawable of 0 is fully transparent, so the window and decor view paint no opaque
        // background.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView.setBackgroundDrawable(null)


        val swipeBackLayout = LayoutInflater.from(this).inflate(me.imid.swipebacklayout.lib.R.layout.swipeback_layout, null) as SwipeBackLayout
        dg.swipeBackLayout = swipeBackLayout

        val listener = SwipeBackTranslucentListener(dg)
        // Creates y as an empty ArrayList when it is null, so the add below never hits a null
        // list.
        if (swipeBackLayout.y == null) {
            swipeBackLayout.y = ArrayList()
        }
        swipeBackLayout.y.add(listener)

        overridePendingTransition(R.anim.slide_in_from_right, 0)
    }

    public final override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    public final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            // After an exception during dispatch, true is returned, so the event counts as
            // handled.
            e.printStackTrace()
        }

        return true
    }

    override fun finish() {
        super.finish()
        // Pairs with the slide-in-from-right used in onCreate: closing slides out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }
}
