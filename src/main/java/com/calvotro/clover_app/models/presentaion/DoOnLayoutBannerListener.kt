/*
 * On the first layout change of the view it is attached to, this one-shot listener gives
 * contentView the measured height of mainContainerView and asks for another layout.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View
import android.view.ViewGroup

internal class DoOnLayoutBannerListener(
    private val contentView: View,
    private val mainContainerView: ViewGroup
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detaching first makes this run once, so the layout requested below cannot call it again.
        v.removeOnLayoutChangeListener(this)
        // A new layoutParams height takes effect only on a later layout pass.
        contentView.layoutParams.height = mainContainerView.measuredHeight
        mainContainerView.requestLayout()
    }
}
