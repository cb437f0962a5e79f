/*
 * One view both builds and shows a notification. loadData fills fields and the binding from a map,
 * showInView adds the view to a parent and arms a timer, and dismiss detaches the view and reports
 * back once through onFinish. loadData must run before showInView, since it sets duration and the
 * click action.
 */
package com.calvotro.clover_cloud.cloudpage.notification_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.databinding.CsInAppNotificationBinding
import com.calvotro.ibetter.IntentUtils

/**
 * The built-in status notification (fail, success and default styles): a title and subtitle bar
 * shown at the top of a view for `duration` seconds. A click opens its "action_url" in the app;
 * the close button dismisses it.
 */
open class CSInAppNotificationView : FrameLayout, CSStatusNotificationView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override var style: String = ""
    override var isSingleton: Boolean = true
    override var identifier: String = ""
    override var duration: Long = 2L
    override var data: Map<String, Any> = emptyMap()
    override var showInViewPosition: Int = 0

    /**
     * Inflated without attaching, then added in init. This initializer runs before init because
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    val binding: CsInAppNotificationBinding =
        CsInAppNotificationBinding.bind(LayoutInflater.from(context).inflate(R.layout.cs_in_app_notification, this, false))
    private var onFinish: (() -> Unit)? = null
    private val dismissRunnable = Runnable { dismiss() }

    init {
        addView(binding.root)
    }

    open fun setupLocalViewStyle() {
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /** Puts the close button at the end (0) or the start (any other value) of the bar. */
    fun setCloseButtonPos(binding: CsInAppNotificationBinding, pos: Int) {
        (binding.closeButton.layoutParams as LayoutParams).gravity =
            Gravity.CENTER_VERTICAL or (if (pos == 0) Gravity.END else Gravity.START)
    }

    override fun loadData(pageId: String, data: Map<String, Any?>, manager: CSCloudPageCellManager) {
        this.style = pageId
        @Suppress("UNCHECKED_CAST")
        this.data = data.filterValues { it != null } as Map<String, Any>
        identifier = data["identifier"] as? String ?: IntentUtils.randomUuid()
        // A missing or non-numeric position keeps the current value, which is 0 unless it was set
        // earlier.
        showInViewPosition = (data["position"] as? Number)?.toInt() ?: showInViewPosition
        (data["duration"] as? Number)?.let { duration = it.toLong() }
        binding.title.text = data["title"] as? String
        binding.subtitle.text = data["subtitle"] as? String
        (data["action_url"] as? String)?.let { url ->
            binding.root.setOnClickListener {
                CSCloudPageController.currentController.platformInteractor.localActionHandler.openUrlInApp(url)
                dismiss()
            }
        }
        // Called last, so an overriding subclass styles the view after the data is in place.
        setupLocalViewStyle()
    }

    /** Adds the bar at the top of viewGroup, position pixels down, and dismisses it after duration seconds. */
    override fun showInView(viewGroup: ViewGroup, position: Int, onFinish: () -> Unit) {
        this.onFinish = onFinish
        val lp = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.topMargin = position
        viewGroup.addView(this, lp)
        // duration is in seconds. The default 2 gives 2000 ms, and a map value of 3.7 is cut to 3
        // by toLong, giving 3000 ms.
        postDelayed(dismissRunnable, duration * 1000)
    }

    override fun dismiss() {
        // Removing the timer lets a close click or a tap end the notification early without a
        // second dismiss firing later.
        removeCallbacks(dismissRunnable)
        (parent as? ViewGroup)?.removeView(this)
        onFinish?.invoke()
        // Cleared after the call, so a repeated dismiss does not report finishing twice.
        onFinish = null
    }
}
