/*
 * Hosts a horizontally paged user guide whose pages, toolbar title and bottom-button text come
 * from a subclass. onCreate builds everything in a fixed order. First comes an Android 8.0
 * orientation workaround before super.onCreate. Then come the layout, the adapter filled from
 * getGuideItems, the scaling page transformer, the bottom button, the page-change callback and the
 * tabs, and last the edge-to-edge window setup. When immersiveMode is set, the up arrow is hidden
 * and Back goes to the home screen instead of closing the guide.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.CSUserGuideItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.reflect.Method

/**
 * 引导用户的 Activity 基类
 * 通过 ViewPager2 形式展示
 */
abstract class BaseUserGuideActivity : AppCompatActivity() {
    /**
     * Created in onCreate and null before it.
     */
    @JvmField
    var adapter: ReportAdapter? = null

    /**
     * onCreate reads this at its end and onKeyDown reads it on every key press, so it must be set
     * before onCreate finishes to affect the toolbar.
     */
    @JvmField
    var immersiveMode: Boolean = false
    @JvmField
    val userInputEnabled: Boolean = true
    @JvmField
    val tabsEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 8.0, clear the fixed orientation of translucent or floating activities.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            // The check calls a hidden method by reflection. Any failure is printed and leaves the
            // flag false, so the orientation is left untouched.
            try {
                val styleableClass = Class.forName("com.android.internal.R\$styleable")
                val windowField = styleableClass.getField("Window")
                val o = windowField[null]
                val typedArray = obtainStyledAttributes(o as IntArray)
                val m: Method =
                    ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.setAccessible(true)
                isTranslucentOrFloating = m.invoke(null, typedArray) as Boolean
                m.setAccessible(false)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (isTranslucentOrFloating) {
                try {
                    val activityInfo = Activity::class.java.getDeclaredField("mActivityInfo")
                    activityInfo.isAccessible = true
                    (activityInfo[this] as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activityInfo.isAccessible = false
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cs_activity_user_guide)
        val toolBar = findViewById<Toolbar>(R.id.toolbar)

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)

        val buttonBottom = findViewById<TextView>(R.id.button_bottom)
        val tabs = findViewById<TabLayout>(R.id.tab_layout)

        setSupportActionBar(toolBar)
        toolBar.setNavigationOnClickListener { finish() }
        toolBar.findViewById<TextView>(R.id.toolbar_title).text = getToolbarTitle()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        adapter = ReportAdapter(CSUserGuideItem.CSUserGuideRVFactory(this))

        val items = getGuideItems()
        // Each item's background is overwritten, so a background set in getGuideItems does not
        // survive.
        for (item in items) {
            item.setBackgroundRes(R.drawable.cs_selector_dash_line_rect_fill)
        }
        adapter!!.items = items

        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = adapter
        viewPager.setPageTransformer(ScalePageTransformer())

        // The button is set up once, then labelled for the first page by hand before the page
        // callback is registered.
        bindBottomButton(buttonBottom)
        bindPageNumber(0, buttonBottom!!)

        val pageChangeCallback = UserGuidePageChangeCallback(this, buttonBottom)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // attach needs the pager to have an adapter already, which is why the adapter is assigned
        // above.
        if (tabsEnabled) {
            TabLayoutMediator(tabs, viewPager, UserGuideTabConfigurationStrategy()).attach()
        } else {
            tabs.visibility = View.GONE
        }
        viewPager.setUserInputEnabled(userInputEnabled)

        val systemUIChangeCallback = SystemUIChangeCallback(toolBar, this)
        // Content is laid out behind the system bars with a transparent status bar, and
        // SystemUIChangeCallback is registered on the decor view to receive the insets.
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
            it.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            with(ClickBinder) { decorView.setOnApplyInsets(systemUIChangeCallback) }
        }

        if (immersiveMode) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toolBar.updatePadding(left = 16.dp)
        }
    }

    /**
     * Final, so subclasses cannot change it. In immersive mode Back opens the home screen and
     * returns true to consume the key, so the guide is not finished and stays in its task; all
     * other keys get the default handling.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (immersiveMode && keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shown in list order, one item per page.
     */
    abstract fun getGuideItems(): List<CSUserGuideItem>

    abstract fun getToolbarTitle(): String

    /**
     * onCreate calls this with position 0 to label the bottom button for the first page.
     */
    abstract fun bindPageNumber(
        position: Int,
        button: TextView
    )

    /**
     * Called once in onCreate, before the first bindPageNumber.
     */
    abstract fun bindBottomButton(button: TextView)

    class ScalePageTransformer : ViewPager2.PageTransformer {
        // Position is the page's offset in page widths: 0 is centred, -1 one page left, 1 one page
        // right. Pages within half a page of the centre keep full size, and beyond that they
        // shrink linearly. Example: position -0.75 gives 0.2 × 0.75 + 0.8 = 0.95, and at -1 the
        // scale is 0.9.
        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            val pageHeight = page.height

            val halfWidth = (pageWidth / 2).toFloat()
            page.pivotX = halfWidth
            page.pivotY = (pageHeight / 2).toFloat()

            page.toString()

            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.scaleX = 0.8f
                    page.scaleY = 0.8f
                    page.pivotY = halfWidth
                }
                position <= 1 -> { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    var scale = 1.0f
                    when {
                        position < 0 -> {
                            if (position < -0.5) {
                                scale = (1 - 0.8f) * (position + 1.5f) + 0.8f
                            }
                            page.scaleX = scale
                            page.scaleY = scale
                            // Pages on the left pivot on their right edge, so they shrink toward
                            // the centre page.
                            page.pivotX = pageWidth.toFloat()
                        }
                        else -> {
                            if (position > 0.5) {
                                scale = (1 - 0.8f) * (1.5f - position) + 0.8f
                            }
                            page.scaleX = scale
                            page.scaleY = scale
                            // On the right the pivot moves from the centre at position 0 to the
                            // left edge at position 1; at 0.5 it sits at a quarter of the width.
                            page.pivotX = (1 - position) * 0.5f * pageWidth
                        }
                    }
                }
                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.pivotX = 0f
                    page.scaleX = 0.8f
                    page.scaleY = 0.8f
                }
            }
        }
    }

    companion object {
        @JvmField
        val FIRST_PAGE_INDEX = 0
    }
}
