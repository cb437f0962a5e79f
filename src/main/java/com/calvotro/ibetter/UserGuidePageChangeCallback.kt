/*
 * Page-change callback for the guide's ViewPager2.
 */
package com.calvotro.ibetter

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * Updates the guide's bottom button for each page selected.
 */
class UserGuidePageChangeCallback(private val activity: BaseUserGuideActivity,
                                  private val button: TextView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The activity decides what the button shows based on the selected position.
        activity.bindPageNumber(position, button)
    }
}
