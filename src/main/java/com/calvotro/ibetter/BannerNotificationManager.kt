/*
 * Shows one banner at a time over an activity's decor view and queues the rest. enqueue builds a
 * config around a freshly inflated view, adds it to queue.items and calls showNextInQueue.
 * showNextInQueue passes the head to displayBanner when nothing is on screen, or when the head may
 * replace the banner on screen. displayBanner attaches the view, starts the auto-dismiss timer and
 * records currentConfig. dismissCurrent detaches the view, drops the config from the queue and
 * calls showNextInQueue again, so the chain runs until the queue is empty. Every call touches
 * views, so all of them must run on the main thread.
 */
package com.calvotro.ibetter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.calvotro.clover_app.R
import com.calvotro.ibetter.ClickBinder.removeFromParent
import com.calvotro.ibetter.ClickBinder.setOnClick
import java.util.ArrayList
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object BannerNotificationManager {
    /**
     * The config whose view is attached to the decor view; null when no banner is shown, which
     * lets showNextInQueue display the head of the queue.
     */
    @JvmField
    var currentConfig: CSBannerNotificationConfig? = null
    /**
     * The shown config stays in this list until dismissCurrent or its timer removes it, so while
     * it is the head, showNextInQueue does nothing.
     */
    @JvmField
    val queue = NotificationQueue<CSBannerNotificationConfig>()

    /**
     * 展示通知横幅
     * @param activity 来源Activity
     * @param category 通知类别
     * @param replaceExist 是否替换同一类别的通知。如果设置为true，如果当前展示的就是相同category的通知，并且所需展示的通知replaceExist属性也为true，那么会把当前展示的关闭，展示新的，否则就简单的加入队列
     * @param cutInQueue 是否插队
     * @param imageBitmap 图标
     * @param title 标题
     * @param subtitle 副标题
     * @param buttonText 按钮的文字
     * @param buttonAction 按钮的动作
     */
    @JvmStatic
    fun enqueue(
        activity: Activity,
        category: String,
        replaceExist: Boolean,
        cutInQueue: Boolean,
        imageBitmap: Bitmap?,
        title: String?,
        subtitle: String?,
        buttonText: String?,
        buttonAction: ((View) -> Unit)?
    ) {
        // Inflated with a null parent, so displayBanner supplies the layout params when it
        // attaches the view.
        val view = activity.layoutInflater.inflate(R.layout.cs_layout_banner_notification, null)
        // Every banner built here lasts 3000 ms, sits at the top and animates; only category,
        // replaceExist and cutInQueue come from the caller.
        val config =
            CSBannerNotificationConfig(
                category,
                replaceExist = replaceExist,
                cutInQueue = cutInQueue,
                delay = 3000L,
                gravity = Gravity.TOP,
                animation = true,
                view = view
            )
        view.tag = "CSBannerNotification"
        val imageView = view.findViewById<ImageView>(R.id.icon)
        val titleView = view.findViewById<TextView>(R.id.title)
        val subtitleView = view.findViewById<TextView>(R.id.subtitle)
        val buttonTextView = view.findViewById<TextView>(R.id.button_action)
        val buttonCloseView = view.findViewById<View>(R.id.button_close)

        // A value that is null hides its view with GONE so the layout collapses around it; the
        // null-safe calls let the layout omit any of these ids.
        if (imageBitmap != null) {
            imageView?.setImageBitmap(imageBitmap)
        } else {
            imageView?.visibility = View.GONE
        }
        titleView?.text = title

        if (subtitle != null) {
            subtitleView?.text = subtitle
        } else {
            subtitleView?.visibility = View.GONE
        }

        if (buttonText != null) {
            buttonTextView?.text = buttonText
            // The caller's action runs first, then the banner is dismissed and the next one shown,
            // even when buttonAction is null.
            buttonTextView?.setOnClick { action ->
                buttonAction?.invoke(action)
                dismissCurrent(activity, config)
            }
        } else {
            buttonTextView?.visibility = View.GONE
        }

        if (buttonCloseView != null) {
            buttonCloseView.visibility = View.VISIBLE
            buttonCloseView.setOnClick {
                dismissCurrent(activity, config)
            }
        }

        // Only a banner of the same category as the one on screen may jump to the front; otherwise
        // cutInQueue is ignored. Example: with category "x" on screen, a new "x" config with
        // cutInQueue goes to index 0 and becomes the head, while a new "y" config is appended.
        val canEnqueue = category == currentConfig?.category
        if (canEnqueue) {
            if (cutInQueue)
                queue.items.add(0, config)
            else
                queue.items.add(config)
        } else {
            queue.items.add(config)
        }

        showNextInQueue(activity)
    }

    @JvmStatic
    fun show(
        activity: Activity,
        category: String,
        imageBitmap: Bitmap?,
        title: String?,
        subtitle: String?,
        buttonText: String?,
        buttonAction: ((View) -> Unit)?
    ) {
        // Plain show never replaces or jumps the queue, so the banner waits behind everything
        // already queued.
        enqueue(
            activity, category,
            replaceExist = false,
            cutInQueue = false,
            imageBitmap = imageBitmap,
            title = title,
            subtitle = subtitle,
            buttonText = buttonText,
            buttonAction = buttonAction
        )
    }

    @JvmStatic
    fun showNextInQueue(activity: Activity) {
        val nextConfig = queue.items.firstOrNull()
        // The uuid check keeps the head from being displayed again while it is already on screen.
        if (nextConfig != null && nextConfig.uuid != currentConfig?.uuid) {
            // With a banner on screen, only a head of the same category that replaces it is
            // shown; any other head waits until currentConfig is cleared.
            if (currentConfig == null) {
                displayBanner(activity, nextConfig, false)
            } else {
                if (nextConfig.category == currentConfig?.category) {
                    // The old view is removed without animation and the new one shown with the
                    // slide skipped; a head that does not replace it waits until it is dismissed.
                    if (nextConfig.replaceExist) {
                        // Example: "x" banner A is shown and B ("x", replaceExist, cutInQueue)
                        // lands at index 0, so A's view is pulled off and B takes its place. A
                        // stays at index 1 until its own timer finds it is no longer current and
                        // removes it.
                        currentConfig?.let {
                            it.view.removeFromParent()
                            displayBanner(activity, nextConfig, true)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun displayBanner(
        activity: Activity,
        config: CSBannerNotificationConfig,
        skipAnimation: Boolean
    ) {
        val decorView = activity.window.decorView as ViewGroup

        // Root insets are null before the decor view is attached to a window; the margin then
        // falls back to 0.
        val safeAreaInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        val systemBarInsets = safeAreaInsets?.getInsets(7)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // TOP and BOTTOM keep the banner clear of the insets on that edge; any other gravity gets
        // no margin.
        when (val gravity = config.gravity) {
            Gravity.TOP -> {
                layoutParams.gravity = gravity or Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = systemBarInsets?.top ?: 0
            }
            Gravity.BOTTOM -> {
                layoutParams.gravity = gravity or Gravity.CENTER_HORIZONTAL
                layoutParams.bottomMargin = systemBarInsets?.bottom ?: 0
            }
            else -> layoutParams.gravity = gravity or Gravity.CENTER_HORIZONTAL
        }

        // 计算处理延时时间
        val delay = config.delay
        // A delay of 0 posts no timer, so the banner stays up until one of its buttons dismisses
        // it.
        if (delay != 0L) {
            decorView.postDelayed({
                // The timer dismisses this config only while it is on screen; a replaced config is
                // just dropped from the queue.
                if (currentConfig?.uuid == config.uuid)
                    dismissCurrent(activity, config)
                else
                    queue.items.remove(config)
            }, delay)
        }

        // The transition begins before addView so the add itself is animated; a replacement skips
        // it so the swap is instant.
        if (config.animation && !skipAnimation) {
            val slideDirection =
                when (config.gravity) {
                    Gravity.TOP -> Slide(Gravity.TOP)
                    Gravity.BOTTOM -> Slide(Gravity.BOTTOM)
                    else -> Fade()
                }
            TransitionManager.beginDelayedTransition(decorView, slideDirection)
        }

        val view = config.view
        // A view can have only one parent, so it is detached before being added to the decor view.
        view.removeFromParent()
        decorView.addView(view, layoutParams)
        currentConfig = config
    }

    @JvmStatic
    fun dismissCurrent(activity: Activity, config: CSBannerNotificationConfig) {
        // Cleared first so the showNextInQueue call at the end finds no banner on screen and shows
        // the next head.
        currentConfig = null

        val view = config.view
        val transition = when (config.gravity) {
            Gravity.TOP -> Slide(Gravity.TOP)
            Gravity.BOTTOM -> Slide(Gravity.BOTTOM)
            else -> Fade()
        }
        transition.addListener(BannerTransitionListener(view))
        // When animated, the view is only hidden under the transition here instead of removed;
        // without animation it is detached at once.
        if (config.animation) {
            val decorView = activity.window.decorView as ViewGroup
            TransitionManager.beginDelayedTransition(decorView, transition)
            view.visibility = View.GONE
        } else {
            view.removeFromParent()
        }
        queue.items.remove(config)

        showNextInQueue(activity)
    }

    /**
     * A thin wrapper around a list. Index 0 is the head that showNextInQueue reads, and callers
     * edit items directly.
     */
    class NotificationQueue<E> {
        @JvmField
        val items = ArrayList<E>()
    }

    data class CSBannerNotificationConfig(
        val category: String,
        val replaceExist: Boolean,
        val cutInQueue: Boolean,
        val delay: Long,
        val gravity: Int,
        val animation: Boolean,
        val view: View,
    ) {
        /**
         * Declared in the body, so it is not part of equals or hashCode; showNextInQueue and the
         * timer compare uuids to tell the displayed config from any other.
         */
        val uuid = UUID.randomUUID().toString()
    }
}
