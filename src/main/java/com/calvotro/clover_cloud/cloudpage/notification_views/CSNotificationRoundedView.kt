/*
 * A variant of the in-app notification view. It runs the parent's style setup first, then gives
 * the close button the dismiss icon and calls setCloseButtonPos with 0. All three constructors
 * only forward to the parent.
 */
package com.calvotro.clover_cloud.cloudpage.notification_views

import android.content.Context
import android.util.AttributeSet
import com.calvotro.clover_cloud.R

class CSNotificationRoundedView : CSInAppNotificationView {
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    override fun setupLocalViewStyle() {
        super.setupLocalViewStyle()
        binding.closeButton.setImageResource(R.drawable.cs_ic_dismiss)
        setCloseButtonPos(binding, 0)

    }

}
