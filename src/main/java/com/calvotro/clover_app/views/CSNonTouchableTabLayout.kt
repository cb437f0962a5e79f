/*
 * Tab layout that holds back touches from its tabs while disabled and passes its enabled state on
 * to each tab view. The tab views live under the layout's first child, so setEnabled walks that
 * child's children.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class CSNonTouchableTabLayout(context: Context, attributeSet: AttributeSet) :
    TabLayout(context, attributeSet) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true while disabled intercepts every touch, so the tabs never receive it.
        return !isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val slidingTabView: View = getChildAt(0)
        if (slidingTabView is ViewGroup) {
            with((slidingTabView as ViewGroup).childCount) {
                for (i in 0 until this) {
                    slidingTabView.getChildAt(i).isEnabled = enabled
                }
            }
        }
    }
}
