/*
 * Implements the Android side of the cloud-page runtime's PlatformInteractor, the object the
 * runtime calls whenever a page needs something from the device. Navigation requests go to the
 * local action handler, to CSCloudPageActivity or to the static UrlDispatcher route table that the
 * init block fills. Data requests are rewritten into a path plus query map for the cloud page net
 * controller, and the answer is wrapped as an ExternalValue. MQTT calls are relayed to the shared
 * manager, and device facts such as network, clipboard, language, dates and distance are read from
 * Android services. Page and cell lookups go through the static CSCloudPageController registry.
 * Many callbacks only log or return fixed defaults, and subclasses supply the launch, foreground
 * and background URLs.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.net.Uri
import android.os.Process
import android.text.InputType
import android.text.format.DateFormat
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import com.chii.cldp.AlertButton
import com.chii.cldp.ContactInfo
import com.chii.cldp.ExternalValue
import com.chii.cldp.MudLambda
import com.chii.cldp.PagePresentation
import com.chii.cldp.PageTransition
import com.chii.cldp.PlatformInteractor
import com.chii.cldp.PurchaseResult
import com.chii.cldp.ReachabilityStatus
import com.chii.cldp.ShareSheet
import com.chii.cldp.ShareTo
import com.calvotro.clover_app.helpers.executeJob
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.net.CSCloudPageNetController
import com.calvotro.clover_cloud.cloudpage.net.CSMqttManager
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.utils.show
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_cloud.net_controller.CSUserController
import com.calvotro.ibetter.ActivityUtils
import com.calvotro.ibetter.AppContext2
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.CloudSyncBase
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.PaymentManager
import com.calvotro.ibetter.NetworkState
import com.calvotro.ibetter.NetworkStateMonitor
import com.calvotro.ibetter.SignInCallback
import com.calvotro.ibetter.SignOutCallback
import com.calvotro.ibetter.UrlDispatcher
import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.logError
import com.calvotro.ibetter.saveValue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.MessageFormat
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Subclasses must provide the three lifecycle URLs. Every other member is shared, and every
 * instance writes the same static route table when it is built.
 */
abstract class CSAndroidCldpPlatform /* Constructor */(
    val context: Application,
    val cloudPageNetController: CSCloudPageNetController,
    val localActionHandler: CSLocalActionHandler,
    val mqttManager: CSMqttManager,
    iapManager: PaymentManager,
    val statusNotificationManager: CSStatusNotificationManager? = null
) : PlatformInteractor {

    private val gson by lazy { GsonBuilder().create() }

    /**
     * Holds the product 60 × 60 × 24 × 7 = 604800 and is read from outside only through
     * gracePeriod.
     */
    private var _gracePeriod: Long = 60L * 60 * 24 * 7

    init {
        // routes handled by UrlDispatcher.dispatch
        UrlDispatcher.innerActions.putAll(mapOf<String?, (Uri) -> Unit>(
            "/open_web" to { uri: Uri ->
                uri.getQueryParameter("u")?.let {
                    openWeb("", it, PagePresentation.PUSH, null)
                }
            },
            "/segue_local" to { uri: Uri ->
                uri.getQueryParameter("l")?.let {
                    segueLocalPage(
                        "",
                        it,
                        PagePresentation.PUSH,
                        PageTransition.COVER_VERTICAL,
                        null,
                        true
                    )
                }
            },
            "/unwind" to { _: Uri ->
                CSCloudPageController.currentPageId?.let {
                    CSCloudPageController.getPage(it)?.closePage()
                }
            },
            "/segue_tab" to { uri: Uri ->
                uri.getQueryParameter("tab")?.let {
                    segueTab(it)
                }
            }
        ))
    }

    /**
     * Built on first access, so no monitor is created until reachability is first asked for.
     */
    val netWorkStateManager: NetworkState by lazy {
        NetworkStateMonitor(context)
    }

    /**
     * Only ever cleared by signOutCurrentSeesion, and exposed read-only through isEnableSync.
     */
    private var _isEnableSync: Boolean = false

    val iapManager: PaymentManager? = iapManager

    val gracePeriod: Long
        get() = _gracePeriod

    val isEnableSync: Boolean
        get() = _isEnableSync

    abstract fun getOnAppLaunchingUrl(): String

    abstract fun getOnForegroundUrl(): String

    abstract fun getOnBackgroundUrl(): String

    /**
     * set remote header.
     */
    fun addCustomHeader(key: String, value: String) {
        // Writes into the interceptor's shared header map, so a later call with the same key
        // replaces the earlier value for every request made through that controller.
        cloudPageNetController.interceptor.headers[key] = value
    }

    /**
     * Stores a supplier instead of a fixed string, in a separate map from addCustomHeader. An
     * existing supplier with the same key is replaced.
     */
    fun addCustomDynamicHeader(key: String, value: () -> String) {
        cloudPageNetController.interceptor.dynamicHeaders[key] = value
    }

    /**
     * open web page.
     *
     * @param pageId current page id
     * @param url the target url
     * @param presentation target page's presentation mode
     * @param config external config
     */
    override fun openWeb(
        pageId: String,
        url: String,
        presentation: PagePresentation,
        config: ExternalValue?
    ) {
        logDebug(TAG) { "openWeb: pageId: $pageId, url: $url, presentation: $presentation, config: $config" }
        // Only the URL is used. The page id, presentation and config are logged and then dropped.
        localActionHandler.openUrlInApp(url)
    }

    override fun segueRouter(url: String) {
        logDebug(TAG) { "segueRouter: url: $url" }
        // Hands the whole URL to the static dispatcher, which is where the routes registered in
        // init are looked up.
        UrlDispatcher.dispatch(url)
    }

    override fun getLocation(
        shouldContinueOnFailure: Boolean,
        timeout: Double,
        showPrompt: Boolean,
        acceptApprox: Boolean,
        shouldContinueOnError: Boolean,
        authTitle: String,
        authContent: String,
        cacheTime: Double,
        callback: MudLambda?
    ) {
    }

    override fun showAlertFromPage(
        pageId: String,
        title: String?,
        detail: String?,
        buttons: List<AlertButton?>,
        userInfo: ExternalValue?
    ) {
        logDebug(TAG) { "showAlertFromPage: pageId: $pageId" }
    }

    override fun getContactInfo(
        keyword: String,
        ignoresCache: Boolean
    ): ContactInfo? {
        return null
    }

    override fun purchaseIapProduct(
        productId: String,
        count: Long
    ): PurchaseResult {
        return PurchaseResult("", 0)
    }

    override fun hasUnfinishedTransaction(): Boolean {
        return false
    }

    override fun finishTransaction(transactionId: String) {
    }

    /**
     * Runs the request synchronously on the caller's thread and returns null when the URL has no
     * path or the request throws. The caller cannot tell a failure apart from an empty answer.
     */
    override fun getResponse(url: String, method: String, data: ExternalValue?, needNetCache: Boolean): ExternalValue? {
        var finalUrl = url
        if (finalUrl.contains("://")) {
            finalUrl = finalUrl.substringAfter("://")
        }
        // A fixed http prefix is added so Uri.parse can split the text. Whatever followed "://"
        // becomes path, so "api/list?page=2" gives the path "/api/list".
        finalUrl = "http://placeholder.com/$finalUrl"
        val parsedUri = Uri.parse(finalUrl)
        val path = parsedUri.path
        if (path == null) {
            return null
        }
        val queryParameters = mutableMapOf<String, String>()
        // getQueryParameter returns the first value of a repeated name, so "?a=1&a=2" yields only
        // a=1 in the map.
        parsedUri.queryParameterNames.forEach {
            parsedUri.getQueryParameter(it)?.apply {
                queryParameters[it] = this
            }
        }
        logDebug(TAG) { "getResponse url: $finalUrl, path: $path, method: $method, needNetCache: $needNetCache, queryParameters: $queryParameters, data: $data" }
        return try {
            // The trailing true is passed unchanged on every call, and needNetCache is only
            // logged.
            val valueData = CldpExts.generateExternalValue(
                cloudPageNetController.doRequest(path, method, queryParameters, data, true)
            )
            logDebug(TAG) { "getResponse path: $path, method: $method, response: $valueData" }
            valueData
        } catch (e: Exception) {
            e.printStackTrace()
            logError(TAG, "getResponse path: $path, method: $method, response: $e,", e)
            null
        }
    }

    /**
     * value kept in memory only, not persisted.
     */
    override fun getMemoryStoreValue(key: String): ExternalValue? {
        return null
    }

    /**
     * value kept in memory only, not persisted.
     */
    override fun setMemoryStoreValue(key: String, value: ExternalValue?) {
    }

    override fun viewPlayFeedback(feedbackId: String) {
    }

    override fun viewPlaySound(soundId: String) {
    }

    override fun changeTheme(theme: String) {
    }

    /**
     * Launches a main-thread coroutine that only logs. No notification is shown here.
     */
    override fun showStatusNotification(style: String, info: ExternalValue) {
        MainScope().launch {
            logDebug(TAG) { "showStatusNotification: style: $style, info: $info" }
        }
    }

    override fun dismissStatusNotification(identifier: String) {
        MainScope().launch {
            logDebug(TAG) { "dismissStatusNotification: identifier: $identifier" }
            // With no manager supplied to the constructor, the dismissal is silently skipped.
            statusNotificationManager?.dismissForId(identifier)
        }
    }

    override fun viewUpdateFixture() {
        MainScope().launch(Dispatchers.IO) {
            logDebug(TAG) { "viewUpdateFixture" }
            iapManager!!
        }
    }

    override fun viewResignFocus() {
    }

    override fun canSegueTab(name: String): Boolean {
        logDebug(TAG) { "canSegueTab: name: $name" }
        return false
    }

    override fun canShareTo(to: ShareTo): Boolean {
        logDebug(TAG) { "canShareTo: to: $to" }
        return false
    }

    override fun getCurrentPageId(): String? {
        logDebug(TAG) { "getCurrentPageId" }
        // Reads the registry's static current id, the same value the /unwind route closes.
        return CSCloudPageController.currentPageId
    }

    override fun segueTab(name: String) {
        logDebug(TAG) { "segueTab: name: $name" }
        // The tab name is handed over as is, even though canSegueTab always returns false.
        localActionHandler.segueLocalTab(name)
    }

    /**
     * "cl.cloudwebview" opens the "url" of the json config in app, other styles go to the local action handler.
     */
    override fun segueLocalPage(
        pageId: String?,
        style: String,
        presentation: PagePresentation,
        transition: PageTransition,
        configDict: ExternalValue?,
        animated: Boolean
    ) {
        logDebug(TAG) { "segueLocalPage: pageId: $pageId, style: $style, presentation: $presentation, configDict: $configDict" }
        // Only this style is handled here. Any other style goes to the local action handler with
        // an empty page id and an empty config in place of nulls.
        if(style == "cl.cloudwebview") {
            val configStr = configDict?.stringValue()
            if (configStr != null) {
                // Parses the config's string form as a JSON object. If the config is null or
                // invalid, the stack trace is printed and nothing opens.
                val gson = Gson()
                var hashMap: Map<String, Any?>? = null
                try {
                    val typeToken = object : TypeToken<HashMap<String, Any?>>() {}.type
                    hashMap = gson.fromJson<HashMap<String, Any?>>(configStr, typeToken)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                if (hashMap != null) {
                    // A config such as {"url": "<address>"} opens that address in the app. A
                    // missing or null url key returns without action.
                    val url = hashMap["url"] as String? ?: return
                    localActionHandler.openUrlInApp(url)
                }
            }
        } else {
            localActionHandler.segueLocalPage(pageId ?: "", style, presentation, transition, configDict ?: CldpExts.generateEmptyExternalValue(), animated)
        }

    }

    override fun seguePage(
        fromPageId: String,
        toPageId: String,
        presentation: PagePresentation,
        transition: PageTransition,
        configDict: ExternalValue?
    ) {
        logDebug(TAG) { "seguePage: fromPageId: $fromPageId, toPageId: $toPageId" }
        // Starts the target page from the application context. fromPageId, presentation,
        // transition and config are only logged or ignored.
        CSCloudPageActivity.start(context, toPageId)
    }

    override fun getTabPageId(name: String): String? {
        return null
    }

    override fun getParentPageId(pageId: String): String? {
        return null
    }

    override fun getPresentingPageId(pageId: String): String? {
        return null
    }

    override fun unwindPage(pageId: String, animated: Boolean) {
        // An id not in the registry is ignored without error.
        CSCloudPageController.getPage(pageId)?.closePage()
    }

    /**
     * get current reachability status.
     */
    override fun getReachabilityStatus(): ReachabilityStatus =
        when {
            // Checked in this order, so a connected device that reports neither Wi-Fi nor WWAN is
            // UNKNOWN, and a disconnected one is NOT_REACHABLE whatever its transport flags say.
            !netWorkStateManager.isConnected -> ReachabilityStatus.NOT_REACHABLE
            netWorkStateManager.isWifi -> ReachabilityStatus.VIA_WI_FI
            netWorkStateManager.isWwan -> ReachabilityStatus.VIA_WWAN
            else -> ReachabilityStatus.UNKNOWN
        }

    override fun isAppSchemeInstalled(scheme: String): Boolean {
        return false
    }

    override fun updateSessionWithCurrentUser() {
    }

    override fun printDebugString(content: String?) {
        logDebug(TAG) { "printDebugString: content: $content" }
    }

    override fun getShareSheetStyle(key: String): UByte {
        logDebug(TAG) { "getShareSheetStyle: key: $key" }
        return 0u
    }

    override fun shareTo(
        style: String?,
        title: String?,
        url: String?,
        message: String?,
        to: ShareTo
    ) {
        logDebug(TAG) { "shareTo:style: $style, title: $title, url: $url, message: $message, to: $to" }
    }

    /**
     * Steps run in order: stop sync, revoke the stored token on the server if one exists, save the
     * signed-out flag, sign out locally, and wipe the page store only when fromServer is true.
     */
    override fun signOutCurrentSeesion(fromServer: Boolean) {
        logDebug(TAG) { "signOutCurrentSeesion: fromServer: $fromServer" }
        _isEnableSync = false
        val cloudNetController = cloudPageNetController.cloudNetController
        // logout
        val token = CloudSyncBase.getAuthToken(context)
        if (token != null) {
            // Revocation is asynchronous and reports to a fresh SignOutCallback, so local sign-out
            // below goes ahead without waiting for it.
            CSUserController.signOutWithToken(cloudNetController.userCloud!!, SignOutCallback(), token, null)
        }

        saveValue(AppContext2.SIGNED_IN_KEY, false)
        cloudNetController.signOut()

        if (fromServer) {
            // When no page controller is attached to the handler, nothing is cleared.
            localActionHandler.cloudPageController?.clearStore()
        }
    }

    override fun sendReceipt() {
    }

    override fun trackUrls(urls: List<String>, userInfo: Boolean) {
    }

    override fun notifyStoreChanged(key: String, value: String?) {
    }

    override fun invokePageDelegate(pageId: String, parameters: ExternalValue) {
    }

    override fun registerRemoteNotification(prompt: Boolean, regardAsNewDevice: Boolean) {
    }

    override fun postItem(
        category: String,
        presentingPageId: String?,
        content: ExternalValue
    ) {
    }

    override fun removePreservableRequest(groupId: String) {
    }

    override fun retryFailedPreservableRequest(groupId: String) {
    }

    override fun mqttConnect(
        host: String,
        port: UShort,
        keepAliveSeconds: ExternalValue?,
        timeoutSeconds: ExternalValue?
    ) {
        try {
            val url = "tcp://" + host + ":" + port.toInt()
            logDebug(TAG) { "mqttConnect: url: $url, keepAliveSeconds: $keepAliveSeconds, timeoutSeconds: $timeoutSeconds" }
            mqttManager.initUrl(url)
            // Old listeners are removed before the new one is added, so each connect has exactly
            // one listener for this platform.
            mqttManager.clearListener()
            // The listener takes the port as a signed Short, so a port above 32767 arrives
            // negative, for example 40000u becomes -25536.
            mqttManager.addListener(MqttConnectListener(host, port.toShort(), keepAliveSeconds, timeoutSeconds))
            mqttManager.connect()
        } catch (e: Exception) {
            // Errors are logged and swallowed, and the runtime receives no failure signal from
            // this call.
            e.printStackTrace()
            Log.e(TAG, "mqttConnect error", e)
        }
    }

    override fun mqttSubscribe(topic: String) {
        logDebug(TAG) { "mqtt mqttSubscribe $topic" }
        mqttManager.subscribe(topic)
    }

    override fun mqttReconnect() {
        logDebug(TAG) { "mqtt mqttReconnect" }
        mqttManager.reconnect()
    }

    override fun mqttDisconnect() {
        logDebug(TAG) { "mqtt mqttDisconnect" }
        mqttManager.disconnect()
    }

    override fun mqttSend(data: List<UByte>, topic: String) {
        logDebug(TAG) { "mqtt mqttSend message: message topic: $topic" }
        // Each UByte keeps its bit pattern as a signed Byte, for example 200u is sent as -56.
        mqttManager.publish(topic, data.map { it.toByte() }.toByteArray())
    }

    override fun mqttUnsubscribe(topic: String) {
        logDebug(TAG) { "mqtt mqttUnsubscribe $topic" }
        mqttManager.unSubscribe(topic)
    }

    /**
     * get language same as application.
     */
    override fun getApplicationPreferredLanguage(): String {
        // Reads the app's locale resource, so the answer follows the resource set Android chose
        // for the device language.
        val language = context.getString(R.string.cs_ic_locale)
        // Only "ja" is renamed, to "jp". Every other code is returned unchanged.
        return if (language == "ja") {
            "jp"
        } else {
            language!!
        }
    }

    /**
     * get formattedDateString.
     */
    override fun getDateFormattedString(
        timeInSeconds: Double,
        format: String,
        localized: Boolean,
        language: String?
    ): String {
        logDebug(TAG) { "getDateFormattedString timeInSeconds: $timeInSeconds, format: $format, localized: $localized, language: $language" }
        // The seconds are truncated to whole seconds before converting to milliseconds, for
        // example 12.9 becomes 12000 ms. localized and language do not affect the output.
        return DateFormat.format(format, Date(timeInSeconds.toLong() * 1000)).toString().also {
            logDebug(TAG) { "getDateFormattedString timeInSeconds: $timeInSeconds, format: $format, result: $it" }
        }
    }

    override fun getTimeAgoString(timeInSeconds: Double, language: Boolean): String {
        return ""
    }

    /**
     * change string to encoded string.
     */
    override fun getEncodedUrlString(content: String): String {
        // Uses form encoding, so a space becomes "+", for example "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(content, "UTF-8")
    }

    /**
     * change string to decoded string.
     */
    override fun getDecodedUrlString(content: String): String {
        // Reverses form encoding, so "+" turns back into a space. Malformed percent sequences make
        // URLDecoder throw.
        return URLDecoder.decode(content, "UTF-8")
    }

    override fun getLocationDistance(
        latitudeA: Double,
        longitudeA: Double,
        latitudeB: Double,
        longitudeB: Double
    ): Double {
        // distanceBetween writes the distance in metres at index 0 and the bearings at 1 and 2, so
        // the array needs room for three even though only the first is returned.
        val results = FloatArray(3)
        Location.distanceBetween(latitudeA, longitudeA, latitudeB, longitudeB, results)
        return results[0].toDouble()
    }

    override fun addEvent(
        timeInSeconds: Long,
        diagonalCows: Double,
        extraValue: Double,
        firstOption: Boolean,
        secondOption: Boolean,
        userInfo: String?,
        stash: String?,
        variableString: String?,
        callback: MudLambda?
    ) {
        logDebug(TAG) { "addEvent" }
    }

    /**
     * appends text to the EditText cell; unless isIgnoreRepeated, text already contained is not appended again.
     */
    override fun cellAppendInput(pageId: String, cellId: String, text: String, isIgnoreRepeated: Boolean) {
        // Returns quietly when the cell is not registered or is not an EditText.
        val keyboardCell = CSCloudPageController.findCell(pageId, cellId)
        if (keyboardCell == null || keyboardCell !is EditText) {
            return
        }
        // Example: with the field holding "abc" and isIgnoreRepeated false, appending "bc" is
        // skipped, while with true the field becomes "abcbc".
        if (!isIgnoreRepeated) {
            if (!(keyboardCell as EditText).text.contains(text)) {
                keyboardCell.text.append(text)
            }
        } else {
            keyboardCell.text.append(text)
        }
        // Focus is requested even when nothing was appended.
        keyboardCell.requestFocus()
    }

    override fun scrollToBodyCellInPage(pageId: String, identifier: String, animated: Boolean) {
    }

    /**
     * (pageId,cellId) which one will become focus.
     */
    override fun cellBecomeFocus(pageId: String, cellId: String) {
        logDebug(TAG) { "cellBecomeFocus pageId: $pageId, cellId: $cellId" }
        // An unknown page or cell id is ignored.
        CSCloudPageController.findCell(pageId, cellId)?.let { cell ->
            logDebug(TAG) { "cell.requestFocus(): $cell, $pageId, $cellId" }
            cell.requestFocus()
        }
    }

    override fun optimizeCurrentThreadPriorityIfPossible() {
        // Raises only the thread that calls this, not the whole process.
        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_FOREGROUND)
    }

    override fun getPasteboardString(): String? {
        // Returns "" rather than null when the clipboard is empty or its first item has no text.
        // Only the first item is ever read.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        val itemCount = clipData?.itemCount ?: 0
        if (clipData != null && itemCount > 0) {
            clipData.getItemAt(0).text?.let {
                return it.toString()
            }
        }
        return ""
    }

    override fun setPasteboardString(value: String) {
    }

    override fun showShareSheet(pageId: String, cellId: String, userInfo: String?, shareSheet: ShareSheet) {
        logDebug(TAG) { "showShareSheet pageId: $pageId, cellId: $cellId, userInfo: $userInfo, shareSheet: $shareSheet" }
        // Delegates to the show extension, passing the page and cell ids so the sheet can be tied
        // to them.
        shareSheet.show(pageId, cellId, userInfo)
    }

    override fun saveShare(url: String) {
    }

    override fun viewPlayFeedbackStyle(category: Long) {
    }

    override fun verifyAuth(pageId: String, message: String?): Boolean {
        logDebug(TAG) { "verifyAuth: pageId: $pageId, message: $message" }
        // No live page for the id means no dialog is shown and the answer is false.
        val activity = CSCloudPageController.getPage(pageId)?.activityContext
        return if (activity != null) {
            Companion.verifyAuth(activity, cloudPageNetController.cloudNetController, statusNotificationManager, message)
        } else {
            false
        }
    }

    companion object {
        /**
         * Tag passed to every log call in this class and its companion.
         */
        val TAG = "CSAndroidCldp"

        /**
         * String keys grouped by sync settings, app products and storage or sync info, exposed as
         * public constants.
         */
        const val STORE_KEY_ATTACHMENT_AUTO_SYNC = "_note_sync_settings_attachment_auto_sync"
        const val STORE_KEY_NOTE_AUTO_SYNC = "_note_sync_settings_note_auto_sync"
        const val STORE_KEY_NOTE_MANUAL_SYNC = "_note_sync_settings_note_manual_sync"
        const val STORE_KEY_ATTACHMENT_MANUAL_DOWNLOAD = "_note_sync_settings_attachment_manual_download_force"
        const val STORE_KEY_NOTE_MANUAL_UPLOAD = "_note_sync_settings_attachment_manual_upload"

        const val STORE_KEY_APP_PRODUCTS = "_app_products"
        const val STORE_KEY_APP_PRODUCTS_VERSION = "_app_products_version"
        const val STORE_KEY_GRACE_PERIOD = "_app_products_grace_period"
        const val STORE_KEY_UNIFIED_RECEIPTS_INFO = "_unified_receipts_info"

        const val STORE_KEY_STORAGE_INFO = "_storage_info"
        const val STORE_KEY_SYNC_INFO = "_sync_info"

        /**
         * keeps the dialog open after a button click by setting its private "mShowing" flag through reflection.
         */
        internal fun tryBlockDismiss(dialog: DialogInterface, block: Boolean) {
            try {
                // Looks up the field on the dialog class's direct superclass. Any lookup or access
                // failure is swallowed, and the dialog then closes on click as usual.
                val field = dialog.javaClass.superclass.getDeclaredField("mShowing")
                field.isAccessible = true
                field[dialog] = !block
            } catch (e: Exception) {
            }
        }

        /**
         * asks the signed-in user for the password on the main thread and blocks the caller
         * until the dialog is dismissed or 50 seconds have passed.
         * returns true right away when no user is signed in.
         */
        @JvmStatic
        fun verifyAuth(activity: Activity,
                       cloudNetController: AppContext2,
                       statusNotificationManager: CSStatusNotificationManager?,
                       message: String? = null,
                       usePIPage: Boolean = true): Boolean {
            // The result starts as false and the latch needs one count. Cancel, dismissal and the
            // 50-second timeout all leave it false unless something sets it first.
            val result = BooleanRef()
            val count = CountDownLatch(1)
            logDebug(TAG) { "#verifyAuth begin" }
            var dialogRef: AlertDialog? = null
            // The dialog is built by a task posted to the main executor while this thread waits on
            // the latch, so callers must run this off the main thread.
            ExecutorHelper.mainExecutor().execute {
                val input = EditText(activity)
                input.setTextSize(15f)
                input.hint = input.context.getString(R.string.cs_input_password_hint)
                input.transformationMethod = PasswordTransformationMethod.getInstance()
                input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = ClickBinder.dpToPx(20)
                layoutParams.rightMargin = ClickBinder.dpToPx(20)
                input.layoutParams = layoutParams
                val container = FrameLayout(activity)
                container.addView(input)

                val user: CSUserEntity? = CloudSyncBase.getCloudUser(activity)
                logDebug(TAG) { "#verifyAuth user: $user" }
                val userName = user?.username
                // With no signed-in user name there is nothing to verify, so the result is set
                // true and the latch released before any dialog is created.
                if (userName == null) {
                    result.element = true
                    count.countDown()
                    return@execute
                }
                val title = MessageFormat.format(activity.getString(R.string.cs_input_password), userName)
                val dialog = AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setView(container)
                        .setPositiveButton(com.calvotro.clover_app.R.string.confirm) { dialog, _ ->
                            ActivityUtils.hideKeyboard(activity)
                            val content = input.text.toString()
                            logDebug(TAG) { "#verifyAuth password entered: ${content.isNotEmpty()}" }
                            // In this mode the check runs as a job with a progress view, and the
                            // handler receives the result holder, latch and dialog. The dialog is
                            // kept open until that handler acts.
                            if (usePIPage) {
                                val checkingTitle = activity.getString(R.string.cs_check_ali_pay_checking)
                                val failure = activity.getString(com.calvotro.clover_app.R.string.cs_job_loading_failed)
                                val decorView = activity.window.decorView
                                activity.executeJob(decorView, checkingTitle, failure) {
                                    cloudNetController.verifyAuth(userName, content,
                                        VerifyAuthDoubleAuthHandler(result, statusNotificationManager, activity, dialog, count))
                                }
                                dialog?.let { tryBlockDismiss(it, true) }
                            } else if (userName != null && content != null) {
                                // Here a plain sign-in is started, creating a callback on first
                                // use, while the dialog closes normally. That releases the latch
                                // with the result still unset by this code.
                                val userCloud = cloudNetController.userCloud!!
                                if (cloudNetController.signInCallback == null) {
                                    cloudNetController.signInCallback = SignInCallback(cloudNetController)
                                }
                                val callback = cloudNetController.signInCallback!!
                                CSUserController.signInWithName(userCloud, callback, userName, content, cloudNetController.deviceInfo)
                            }
                        }
                        .setNegativeButton(com.calvotro.clover_app.R.string.cancel) { dialog, _ ->
                            dialog.cancel()
                        }
                        .setOnDismissListener {
                            // Every way the dialog closes counts the latch down, which wakes the
                            // waiting caller.
                            count.countDown()
                        }
                        .create()
                // Uses an application panel window type so the dialog can sit above the activity's
                // own window.
                dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                dialog.show()
                dialogRef = dialog
            }

            // The wait is capped at 50 seconds. After that, a still-open dialog is dismissed and
            // whatever result is held by then is returned.
            count.await(50, TimeUnit.SECONDS)
            dialogRef?.dismiss()
            logDebug(TAG) { "#verifyAuth end with ${result.element}" }
            return result.element
        }
    }
}
