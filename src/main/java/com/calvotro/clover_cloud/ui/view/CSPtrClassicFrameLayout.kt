package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

/**
 * Pull-to-refresh container used by the cloud screens; behaviour comes from PtrClassicFrameLayout.
 */
class CSPtrClassicFrameLayout(context: Context, attrs: AttributeSet?) : PtrClassicFrameLayout(context, attrs) {

    /**
     * Kept as an override point; it only defers to the parent's touch handling.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

}
