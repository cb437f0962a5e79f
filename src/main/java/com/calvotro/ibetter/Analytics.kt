/*
 * Sends the app's events to Firebase Analytics and to named tracker sessions, which are cached in
 * AppGlobals.cache and created on first use. It also serves as EventBus's logger by writing its
 * messages to logcat. The click, app, widget and share helpers build an event name and send it
 * through logSessionEvent, using logMainEvent for the main session, and then through
 * logFirebaseEvent. The companion also holds tables of event names and small helpers for arrays,
 * view tags and drawables, and debugEnabled gates the debug and error log calls.
 */
package com.calvotro.ibetter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import com.calvotro.clover_app.analytics.CSAnalyticsSession
import com.calvotro.clover_app.analytics.EventTracker
import com.calvotro.ibetter.ui.application.AppApplication
import java.util.Arrays
import java.util.Collections
import java.util.logging.Level

/**
 * The app's event logging, and EventBus's logger (its messages go to logcat). The library parts R8
 * had merged in here are in AnalyticsLibraryInternals.
 */
open class Analytics(@JvmField val kind: Int) : org.greenrobot.eventbus.Logger {
    /**
     * Messages at Level.OFF are dropped; the rest go to logcat under the EventBus tag, at the
     * priority that toAndroidLogLevel picks.
     */
    override fun log(level: Level, s: String) {
        if (level != Level.OFF) {
            Log.println(Analytics.toAndroidLogLevel(level), "EventBus", s)
        }
    }

    /**
     * The stack trace follows a newline in the same log entry, so message and trace stay together.
     */
    override fun log(level: Level, s: String, throwable: Throwable) {
        if (level != Level.OFF) {
            Log.println(Analytics.toAndroidLogLevel(level), "EventBus", StringBuilder(s).append("\n").append(Log.getStackTraceString(throwable)).toString())
        }
    }


   companion object {
       /**
        * Holds 33 names, the same count as eventAliases, so one index can address an entry in
        * each.
        */
       @JvmField
       val adEvents = arrayOf<String?>("ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "app_background", "firebase_campaign")
       @JvmField
       val eventAliases = arrayOf<String?>("_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp")
       @JvmField
       val ecommerceEvents = arrayOf<String?>("purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results")
       /**
        * Off by default; while false, logDebug never builds its message and logError writes
        * nothing.
        */
       @JvmField
       var debugEnabled = false
       @JvmField
       val impressionEvents = arrayOf<String?>("ad_impression")
       @JvmStatic
       fun checkToIndex(i: Int, i1: Int) {
           if (i > i1) {
               throw IndexOutOfBoundsException("toIndex (" + i + ") is greater than size (" + i1 + ").")
           }
       }

       @JvmStatic
       fun fillNulls(os: Array<Any?>, i: Int, i1: Int) {
           os.fill<Any?>(null as Any?, i, i1)
       }

       @JvmStatic
       fun singletonList2(o: Any?): MutableList<out Any?> {
           return Collections.singletonList<Any?>(o)
       }

       @JvmStatic
       fun concatIntArrays(a: IntArray, b: IntArray): IntArray {
           return Arrays.copyOf(a, a.size + b.size).apply {
               System.arraycopy(b, 0, this, a.size, b.size);
           };
       }


       @JvmStatic
       fun setSavedStateRegistryOwner(view: View, mc: androidx.savedstate.SavedStateRegistryOwner?) {
           view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, mc)
       }

       @JvmStatic
       fun copyBytes(i: Int, i1: Int, i2: Int, bs: ByteArray, destination: ByteArray) {
           System.arraycopy(bs, i1, destination, i, i2 - i1)
       }

       @JvmStatic
       fun copyInts(i: Int, i1: Int, i2: Int, iss: IntArray, destination: IntArray) {
           System.arraycopy(iss, i1, destination, i, i2 - i1)
       }

       @JvmStatic
       fun copyObjectsFrom(i: Int, i1: Int, i2: Int, os: Array<Any?>, os1: Array<Any?>) {
           copyObjects(0, if ((i2 and 4) != 0) 0 else i, i1, os, os1)
       }

       @JvmStatic
       fun copyObjects(i: Int, i1: Int, i2: Int, os: Array<Any?>, destination: Array<Any?>) {
           System.arraycopy(os, i1, destination, i, i2 - i1)
       }

       @JvmStatic
       fun loadDrawable(context: Context, resId: Int): Drawable? {
           return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)
       }

       @JvmStatic
       fun asList2(os: Array<Any?>): List<Any?> {
           return os.asList()
       }

       @JvmStatic
       fun logDebug(tag: String,message: () -> String ) {
           if (debugEnabled) {
               message()
           }
       }

       @JvmStatic
       fun logVerbose(tag: String, message: String) {
       }

       @JvmStatic
       fun logError(tag: String,message: String, e: Exception?) {
           if (debugEnabled) {
               Log.e(tag, message, e)
           }
       }


       /**
        * 记录事件到Main分析会话。
        *
        * @param category 事件分类
        * @param eventName 事件名称
        * @param label 事件标签
        * @param map 附加参数
        */
       @JvmStatic
       fun logMainEvent(category: String?, eventName: String, label: String?, map: MutableMap<String?,Any?>?) {
           Analytics.logSessionEvent("main", category, eventName, label, map)
       }

       @JvmStatic
       fun logClick(s: String?, s1: String?, s2: String?) {
           Analytics.logMainEvent("click", "$s.$s1", s2, null as MutableMap<String?,Any?>?)
           Analytics.logFirebaseEvent("click", "$s.$s1", s2)
       }

       /**
        * 记录事件到指定会话，会话不存在时先创建并记录session_start。
        *
        * @param sessionName 会话名称
        * @param category 事件分类
        * @param eventName 事件名称
        * @param label 事件标签
        * @param map 附加参数
        */
       @JvmStatic
       fun logSessionEvent(sessionName: String, category: String?, eventName: String, label: String?, map: MutableMap<String?,Any?>?) {
           // Nothing is recorded before AppGlobals.appInitialized is set, or while
           // PresentationHolder reports that it is disabled.
           if (!AppGlobals.appInitialized) {
               return
           } else {
               val context = PresentationHolder.current
               if (!PresentationHolder.isEnabled()) {
                   return
               } else {
                   val sessions = AppGlobals.cache
                   // The cache must hold only EventTracker values under session names, or this
                   // cast throws.
                   var session = sessions[sessionName] as EventTracker?
                   if (session == null) {
                       // AppGlobals.application must be set by the time a new session is needed,
                       // or this throws.
                       val appContext = AppGlobals.application!!
                       val config = AppGlobals.sessionConfiguration
                       val newSession = CSAnalyticsSession(appContext, sessionName, config)
                       session = EventTracker(newSession)
                       sessions[sessionName] = session
                       // session_start is recorded once per session, when the session is created,
                       // ahead of the event that caused it.
                       session.trackEvent("app", "session_start", null as String?, null)
                   }
                   session.trackEvent(category, eventName, label, map)
               }
           }
       }

       @JvmStatic
       fun logAppEvent(eventName: String?, s1: String?, label: String?) {
           Analytics.logMainEvent("app", "$eventName.$s1", label, null as MutableMap<String?,Any?>?)
           Analytics.logFirebaseEvent("app", "$eventName.$s1", label)
       }

       /**
        * 记录到Widget Analytics。
        *
        * @param eventName 事件名称
        * @param eventType 事件类型
        * @param label 事件标签
        */
       @JvmStatic
       fun logWidgetEvent(eventName: String?, eventType: String?, label: String?) {
           // Widget events go to a separate widget session, which the first of them creates.
           logSessionEvent(
                   "widget",
                   "app",
                   "$eventName.$eventType",
                   label
               ,null as MutableMap<String?,Any?>?
           )
           logFirebaseEvent("app", "$eventName.$eventType", label)
       }

       /**
        * 记录分享事件到Main和Firebase Analytics。
        *
        * @param slug 标识符
        * @param value 分享值
        */
       @JvmStatic
       fun logShare(slug: String, value: String?) {
           // slug is used as the event name just as given; no dot joining happens here.
           Analytics.logMainEvent("share", slug, value, null as MutableMap<String?,Any?>?)
           Analytics.logFirebaseEvent("share", slug, value)
       }

       /**
        * 记录Firebase事件。
        *
        * 仅在Firebase Analytics实例存在时记录，item_category最多保留95个字符。
        *
        * @param eventType 事件类型
        * @param slug 标识符
        * @param value 值
        */
       @JvmStatic
       fun logFirebaseEvent(eventType: String?, slug: String?, value: String?) {
           val bundle = android.os.Bundle().apply {
               // A 100-character slug|value string keeps only its first 95 characters; null parts
               // appear as the text null.
               putString("item_category", "$slug|$value".let {
                   if (it.length > 95) it.substring(0, 95) else it
               })
           }
           val firebaseAnalytics = AppApplication.analytics
           // The bundle is built either way; without an analytics instance the event is silently
           // dropped.
           if (firebaseAnalytics != null) {
               firebaseAnalytics.logEvent(eventType, bundle)
           }
       }

       /**
        * 将Java Logging Level转换为Android Log优先级。
        *
        * 映射规则：
        * - Level < 500 -> Log.VERBOSE (2)
        * - Level < 800 -> Log.DEBUG (3)
        * - Level < 900 -> Log.INFO (4)
        * - Level < 1000 -> Log.WARN (5)
        * - Level >= 1000 -> Log.ERROR (6)
        *
        * @param level Java的Level对象，表示Java Logger的日志级别
        * @return Android日志优先级常量值
        */
       @JvmStatic
       fun toAndroidLogLevel(level: Level): Int {
           // Level.FINE is 500, so the strict comparison sends it to DEBUG, while FINER at 400
           // gets VERBOSE.
           val value = level.intValue()
           return if (value < 800) {
               // Level < CONFIG maps to Log.VERBOSE (2) or DEBUG (3)
               // CONFIG is 700, INFO is 800
               if (value < 500) Log.VERBOSE else Log.DEBUG
           } else if (value < 900) {
               // INFO level maps to Log.INFO
               Log.INFO
           } else if (value < 1000) {
               // WARNING level maps to Log.WARN
               Log.WARN
           } else {
               // SEVERE and above map to Log.ERROR
               Log.ERROR
           }
       }
    }
}
