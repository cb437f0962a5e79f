/*
 * Settings screen fragment. onBindViews looks up the required child views and builds the binding,
 * which onLazyLoad needs, so binding must succeed first. onLazyLoad adds a honored list, swaps it
 * for a pro header when a local purchase exists, wires the three buttons and the pro hint,
 * observes pro state and registers with EventBus. A sticky MessageHonored updates the list through
 * posted runnables and is then removed from the bus, and onDetach unregisters.
 */
package com.calvotro.ibetter

import android.view.View
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.app.Application
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvotro.clover_app.models.HonoredModel
import com.calvotro.clover_app.models.MessageHonored
import com.calvotro.clover_app.views.CSMaxWidthLinearLayout
import com.calvotro.clover_cloud.ui.view.CSProHintView
import com.calvotro.clover_common.ViewHelper
import com.calvotro.ibetter.models.messages.MessageRefresh
import com.calvotro.ibetter.ui.views.DrawableCenterButton
import org.greenrobot.eventbus.ThreadMode

open class SettingsFragment : BindableFragment() {
    lateinit var binding: SettingsBinding
    var listView: HonoredListView? = null
    var proView: ViewGroup? = null
    var lastProState = false
    var hintShown = false
    init {
        layoutResId = R.layout.fragment_settings
    }
    final override fun onLazyLoad() {

        val netController = NetController.getInstance(context)
        // A new list is created and added on every lazy load, so listView is non-null from here
        // on.
        listView = HonoredListView(context).apply {
            itemViews = ArrayList()
            itemModels = ArrayList()
            rowViews = ArrayList()
            setNetController(netController)
            viewContext = context
            orientation = LinearLayout.VERTICAL
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.content.addView(listView)

        //view provide
        val isPro: Boolean = CloudSyncBase.hasLocalPurchase(context!!.applicationContext as Application) //已付费version
        // With listView just set, only a change from lastProState opens this block. It starts
        // false, so a first load without a purchase keeps the list added above, while a first load
        // with a purchase removes the list and shows the header.
        if (lastProState != isPro || listView == null && proView == null) {
            lastProState = isPro
            if (!isPro) { //未付费
                if (proView != null) {
                    binding.content.removeView(proView)
                }
                // Removing before adding keeps the list in content once, placed last.
                binding.content.removeView(listView)
                binding.content.addView(listView)
                hintShown = false
            }
            else { //已付费
                if (listView != null) {
                    binding.content.removeView(listView)
                }
                // The header is inflated once and reused, so its click listener is attached only
                // on creation.
                if (proView == null) {
                    proView = LayoutInflater.from(context).inflate(R.layout.layout_pro_header, null) as ViewGroup?
                    ViewHelper.setOnClickListenerWithoutDuplicate(proView!!.findViewById<TextView>(R.id.more_menu_pro_title), LogoutClickListener(6, this))
                }
                proView!!.findViewById<TextView>(R.id.more_menu_pro_title).setText(R.string.upselling_pro_hint_verified)
                binding.content.addView(proView)
            }
        }

        ViewHelper.setOnClickListenerWithoutDuplicate(binding.restoreButton, ActionClickListener(4, this))

        ViewHelper.setOnClickListenerWithoutDuplicate(binding.buyProButton, CommandClickListener(4, this))

        ViewHelper.setOnClickListenerWithoutDuplicate(binding.showGuideButton, OptionClickListener(5, this))

        activity
        binding.proHint.apply {
            setUIController(ProHintController())
            updateIfStateChanged()
        }

        // The observer is tied to the view lifecycle owner rather than to the fragment itself.
        PaymentManager.factory.getInstance(context!!).currentProState.observe(this.viewLifecycleOwner, ProStateObserver(this, 2))
        // Registering delivers any stored sticky MessageHonored right away; greenrobot EventBus
        // throws if this subscriber is already registered, and onDetach is the matching
        // unregister.
        EventBus.getDefault().register(this)

    }


    final override fun onBindViews(inflater: LayoutInflater, container: ViewGroup?, rootView: ViewGroup) {
        // id follows the lookup in progress, so the exception names the first missing view; a
        // missing restore button reports btn_more_setting_restore.
        var id = R.id.btn_more_setting_buy_pro
        val buyProButton = ViewBindings.findChildViewById<View>(rootView, R.id.btn_more_setting_buy_pro) as DrawableCenterButton?
        if (buyProButton != null) {
            id = R.id.btn_more_setting_restore
            val restoreButton = ViewBindings.findChildViewById<View>(rootView, R.id.btn_more_setting_restore) as DrawableCenterButton?
            if (restoreButton != null) {
                id = R.id.btn_more_setting_show_guide
                val showGuideButton = ViewBindings.findChildViewById<View>(rootView, R.id.btn_more_setting_show_guide) as DrawableCenterButton?
                if (showGuideButton != null) {
                    id = R.id.pro_hint
                    val proHint = ViewBindings.findChildViewById<View>(rootView, R.id.pro_hint) as CSProHintView?
                    if (proHint != null) {
                        id = R.id.content
                        val content = ViewBindings.findChildViewById<View>(rootView, R.id.content) as CSMaxWidthLinearLayout?
                        if (content != null) {
                            // Throws ClassCastException if the root is not a LinearLayout.
                            rootView as LinearLayout
                            binding = SettingsBinding(buyProButton, restoreButton, showGuideButton, proHint, content)
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    //其他本身的配置修改时,让listView 重新刷新
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // listView stays null until onLazyLoad has run.
        if (listView != null) { // 其他地方触发的配置修改,首页可能未加载
            val listWidth = listView!!.measuredWidth //还没走绘图流程
            listView!!.width
            // Setting the list's own model again rebuilds it for the new configuration; nothing
            // happens when it has no model.
            listView!!.honoredModel?.apply {
                listView!!.setData(this)
            }
        }
    }


    //Event Observe
    final override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(message: MessageRefresh?) {
    }

    /**
     * Sticky, so a message posted before registration still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onMessageHonored(honoredMessage: MessageHonored) {
        val model: HonoredModel? = honoredMessage.honoredModel

        if (listView != null) {
            // Both cases are posted to the list's message queue instead of running inline.
            if (model == null) { //功能取消荣誉
                listView!!.post(BackgroundTask(1, listView))
            } else { //新荣誉
                listView!!.post(MainThreadRunnable(listView, 0, model))
            }
        }
        //特例逻辑,自己设置了粘性事件.在类的加载顺序之前就已经将事件发送完毕,但是接收者还尚未注册,或者
        //在消息处理中removeStickyEvent;
        val eventBus = EventBus.getDefault()
        // getStickyEvent locks the sticky map while reading it.
        val stickyEvent = eventBus.getStickyEvent(MessageHonored::class.java)
        // greenrobot removes the sticky event only if the stored one equals this message, so a
        // newer MessageHonored posted meanwhile stays.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(honoredMessage)
        }
    }
}
