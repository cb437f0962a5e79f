/*
 * Runs one Cldp engine and the active per-user Container behind a single-thread dispatcher, and
 * exposes page opening, store access and script evaluation to the rest of the app. Construction
 * builds the engine, registers op codes 4001–4003 for scripts, then, on the main scope, activates
 * the container named by the user token, loads the launch URL, installs the computed store values
 * and only after that starts following process foreground and background. Almost every container
 * call is sent through cldpDispatcher, so engine work runs one call at a time in submission order.
 * The companion object holds a static registry of displayed pages and the current controller,
 * which requireCloudpageController hands out only once the first initialisation coroutine has
 * finished.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.chii.cldp.Cldp
import com.chii.cldp.Container
import com.chii.cldp.ExternalScriptOperator
import com.chii.cldp.ExternalStore
import com.chii.cldp.ExternalValue
import com.chii.cldp.MudLambda
import com.chii.cldp.ScriptEvaluator
import com.chii.cldp.ScriptResult
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageFragment
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts.generateEmptyExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts.generateExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts.generateJsonByteExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.ibetter.AnalyticsManager
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.DensityUtil
import com.calvotro.ibetter.PaymentManager
import com.calvotro.ibetter.getDeviceId
import com.calvotro.ibetter.getInstallToken2
import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.logError
import com.calvotro.clover_cloud.cloudpage.loadPageData as loadPageDataBlock
import com.calvotro.clover_cloud.cloudpage.loadDeConstructPageData as loadDeConstructPageDataBlock
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Constructing an instance starts asynchronous initialisation right away, so members that read
 * container must not be used until that finishes. requireCloudpageController reports when it has.
 */
class CSCloudPageController(
        val context: Application,
        val cellManager: CSCloudPageCellManager,
        userToken: String? = null,
        internal val platformInteractor: CSAndroidCldpPlatform,
        iapManager: PaymentManager,
        val registerScriptHandlerKey: (
                type: ScriptHandlerKeyType
        ) -> String?
) {
    /**
     * The token doubles as the container name and its directory name. A null token maps to
     * USER_OFFLINE, so every offline session shares the container named "offline".
     */
    internal var currentUserToken: String = userToken ?: USER_OFFLINE

    val iapManager: PaymentManager? = null

    /**
     * Reads container, a lateinit property, so access before initByUserToken has assigned it
     * throws UninitializedPropertyAccessException.
     */
    val definitionVersion: String
        get() {
            return container.getDefinitionVersion()
        }

    val statusNotificationManager: CSStatusNotificationManager?
        get() = platformInteractor.statusNotificationManager

    /**
     * MainScope launches on the main thread by default, so engine work must pass cldpDispatcher
     * explicitly, as the launches below do.
     */
    val scope = MainScope()
    lateinit var container: Container;
    /**
     * A pool of one thread, so container calls are serialised: work launched or switched here
     * waits for whatever is already running on it.
     */
    val cldpDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Runs during property initialisation, after the constructor parameters are set and before the
     * init block. It hands this controller to the local action handler while the object is still
     * being constructed.
     */
    private val cldp: Cldp = generateCldp()

    init {
        // The observer is added only after the container is active. addObserver replays events up
        // to the current process state, so if the app is already started an ON_START arrives at
        // once and queues the foreground URL update.
        scope.launch {
            initByUserToken(currentUserToken)
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleListener(this@CSCloudPageController))
            inited = true
        }
        // Set synchronously, before the coroutine above finishes, while inited stays false until
        // it does.
        currentController = this
    }

    /**
     * Switches to another user's container only when the token actually changes: calling with null
     * while already offline is a no-op. currentUserToken is updated before initialisation runs.
     */
    suspend fun changeUser(userToken: String?) {
        val token = userToken ?: USER_OFFLINE
        logDebug(TAG) { "changeUser token:$token current:$currentUserToken" }
        if (currentUserToken != token) {
            currentUserToken = token
            initByUserToken(token)
        }
    }

    /**
     * Mirrors whole-process start and stop into AppStateUtils.appForeground and triggers the
     * matching URL update on the controller.
     */
    private class LifecycleListener(val pool: CSCloudPageController) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    AppStateUtils.appForeground = true
                    pool.onAppForeground()
                }
                Lifecycle.Event.ON_STOP -> {
                    AppStateUtils.appForeground = false
                    pool.onAppBackground()
                }
                else -> {}
            }
        }
    }

    private fun onAppForeground() {
        // updateWithUrl itself launches a further coroutine on cldpDispatcher, so the container
        // update is queued behind any work already running there.
        scope.launch(cldpDispatcher) {
            updateWithUrl(platformInteractor.getOnForegroundUrl())
        }
    }

    private fun onAppBackground() {
        scope.launch(cldpDispatcher) {
            updateWithUrl(platformInteractor.getOnBackgroundUrl())
        }
    }

    /**
     * Creates the container under filesDir/cldp/<token> on first use and reuses it afterwards. It
     * then activates the container, keeps a reference to it and attaches the page observer.
     * Because the whole block holds the only cldpDispatcher thread, the launch-URL update queued
     * by updateWithUrl runs only after the store registration and header below.
     */
    private suspend fun initByUserToken(userToken: String) {
        withContext(cldpDispatcher) {
            val name = userToken
            logDebug(TAG) { "initByUserToken token:$name current:$currentUserToken" }
            if (!cldp.hasContainer(name)) {
                cldp.addContainer(context.filesDir.path + "/cldp/" + name, name)
            }
            cldp.activateContainer(name)
            container = cldp.getContainer(name)
            logDebug(TAG) { "container activated:$name" }

            container.registerPageObserver(CloudPageObserver(this@CSCloudPageController))

            updateWithUrl(platformInteractor.getOnAppLaunchingUrl())

            // register cloudpage store value
            registerStoreValue()
            // Repeated on every user switch, so the header follows the definition version of the
            // newly active container.
            platformInteractor.addCustomDynamicHeader(
                    "IC-Def-Ver",
                    provideDefinitionVersionForFishHook()
            )
        }
    }

    private fun generateCldp(): Cldp {
        logDebug(TAG) { "generateCldp" }
        val cldp = Cldp()
        platformInteractor.localActionHandler.cloudPageController = this
        cldp.registerPlatformInteractor(platformInteractor)
        // Scripts reach native code through numeric op codes: 4001 disk usage, 4002 product price,
        // 4003 sync. Any other op code returns null.
        cldp.registerExternalOperator(object : ExternalScriptOperator {
            override fun evaluate(op: UInt, evaluator: ScriptEvaluator): ExternalValue? {
                logDebug(TAG) { "evaluate op:$op evaluator:$evaluator" }
                return when (op) {
                    4001u -> diskUsage(evaluator)
                    4002u -> productPrice(evaluator)
                    4003u -> performSync(evaluator)
                    else -> null
                }
            }
        })
        return cldp
    }

    private fun registerStoreValue() {
        // Each key is computed fresh on every lookup rather than stored. Screen and window keys
        // return the same screen size, and _screen_scale is the system density, for example 2.75.
        // Any unlisted key runs the controller's suspend lookup under runBlocking, blocking the
        // calling thread until it returns.
        container.store().registerExternalStore(object : ExternalStore {
            override fun getExternalValue(key: String): ExternalValue? {
                logDebug(TAG) { "getExternalValue key:$key" }
                val localValue = platformInteractor.localActionHandler.localValue
                return when (key) {
                    "_sys_lang" -> generateExternalValue(Locale.getDefault().toLanguageTag())
                    "_locale" -> generateExternalValue(AppStateUtils.localeName(context))
                    "_app_lang" -> generateExternalValue(AppStateUtils.localeName(context))
                    "_screen_width" -> generateExternalValue(
                            DensityUtil.screenSize(context).x.toDouble()
                    )
                    "_screen_height" -> generateExternalValue(
                            DensityUtil.screenSize(context).y.toDouble()
                    )
                    "_screen_scale" -> generateExternalValue(
                            Resources.getSystem().displayMetrics.density.toDouble()
                    )
                    "_is_ipad" -> generateExternalValue(false)
                    "_window_width" -> generateExternalValue(
                            DensityUtil.screenSize(context).x.toDouble()
                    )
                    "_window_height" -> generateExternalValue(
                            DensityUtil.screenSize(context).y.toDouble()
                    )
                    "_is_iphonex" -> generateExternalValue(false)
                    "_client_timestamp" -> generateExternalValue(
                            AppStateUtils.timestamp(System.currentTimeMillis()).toDouble()
                    )
                    "_version" -> generateExternalValue(localValue.appVersionName)
                    "_is_android" -> generateExternalValue(true)
                    "_is_desktop" -> generateExternalValue(false)
                    "_os_version" -> generateExternalValue(Build.VERSION.SDK_INT.toString())

                    "_cloud_version" -> generateExternalValue(definitionVersion)
                    "_from_install_launch_times" -> generateExternalValue(
                            AnalyticsManager.currentAppStartInfo.appInstallLaunchTimes.toDouble()
                    )
                    "_from_update_launch_times" -> generateExternalValue(
                            AnalyticsManager.currentAppStartInfo.appUpdateLaunchTimes.toDouble()
                    )
                    "_install_token" -> generateExternalValue(getInstallToken2(context))
                    "_device_uuid" -> generateExternalValue(getDeviceId(context))
                    else -> runBlocking {
                        this@CSCloudPageController.getExternalValue(key)
                    }
                }
            }

            // clear and remove do nothing, so clearing the store leaves these computed values
            // available.
            override fun clear() {}

            override fun remove(key: String) {}
        })
    }

    fun productPrice(evaluator: ScriptEvaluator): ExternalValue? {
        (evaluator.argExternal(0u)?.stringValue())?.let {
            throw NullPointerException()
        }
        return generateEmptyExternalValue()
    }

    /**
     * Argument 0 is an integer callback id, argument 1 an optional force flag (false when missing)
     * and argument 2 the lambda to call back. With no callback id it returns argument 0 unchanged
     * and starts no work. Otherwise it starts the asynchronous lookup and returns argument 0 at
     * once, before any result exists.
     */
    fun diskUsage(evaluator: ScriptEvaluator): ExternalValue? {
        val callbackId: Int? = evaluator.argExternal(0u)?.integer?.toInt()

        if (callbackId == null) {
            return evaluator.orgExternal(0u)
        }

        val callback: MudLambda = evaluator.lambda(2u)
        val force: Boolean = evaluator.argExternal(1u)?.tof ?: false

        // Sends the result as one JSON array of UTF-8 bytes. For example, callback id 7 with a map
        // of cache to 1024, no maybe-data and up to date serialises to
        // [7,{"cache":1024},false,true].
        val resultCallback = { d: Map<String, Long>, dataMaybe: Boolean, isUpToDate: Boolean ->
            var items = listOf(callbackId, d, dataMaybe, isUpToDate)
            var itemsJson = gson.toJson(items)
            var externalValue = generateExternalValue(
                    itemsJson.toByteArray(Charsets.UTF_8).asList().map { it.toUByte() }
            )
            if (externalValue == null) {
                // If the value cannot be built, the lambda is still called with an empty value, so
                // the script side always gets a reply.
                applyLambda(callback, generateEmptyExternalValue())
            } else {
                applyLambda(callback, externalValue)
            }
        }

        platformInteractor.localActionHandler.getDiscUsageAsync(
                callbackId,
                force,
                resultCallback
        )

        return evaluator.orgExternal(0u)
    }

    /**
     * Starts the sync and returns an empty value immediately, without waiting for the sync to
     * finish.
     */
    fun performSync(evaluator: ScriptEvaluator): ExternalValue? {
        platformInteractor.localActionHandler.performSync()
        return generateEmptyExternalValue();
    }

    fun evaluateScript(script: ExternalValue, arguments: ExternalValue, context: ExternalValue) {
        cldp.scripter().evaluateScript(script, arguments, context)
    }


    fun applyLambda(lambda: MudLambda, arguments: ExternalValue) {
        cldp.scripter().applyLambda(lambda, arguments)
    }

    fun clearStore() {
        container.store().clear()
    }

    /**
     * The returned Job lets callers wait until the response has been applied on cldpDispatcher.
     */
    fun handleExternalResponse(responseString: String, path: String): Job =
            scope.launch(cldpDispatcher) {
                handleExternalResponseValue(responseString, path)
            }

    fun performCellActionItemScriptAsync(
            pageId: String?,
            cellId: String?,
            script: ExternalValue,
            arguments: ExternalValue?,
            senderId: String?,
            actionItemContainerKey: String?,
            actionItemInfo: ExternalValue?,
            appendContext: ExternalValue?
    ): Job = scope.launch(cldpDispatcher) {
        container.performCellActionItemScript(
                pageId,
                cellId,
                script,
                arguments,
                senderId,
                actionItemContainerKey,
                actionItemInfo,
                appendContext
        )
    }

    /**
     * Even when the container fails to drop the page, the error is only logged and the page is
     * still removed from the static registry.
     */
    fun dropPage(pageId: String): Job = scope.launch(cldpDispatcher) {
        try {
            container.dropPage(pageId)
        } catch (e: Exception) {
            e.printStackTrace()
            logError(TAG, "dropPage error pageId:$pageId", e)
        }
        removePage(pageId)
    }

    /**
     * The !! makes a null pageId throw NullPointerException, raised inside the cldpDispatcher
     * switch.
     */
    suspend fun loadPageData(pageId: String?): Map<String, List<Pair<String, CSCellModel>>> =
            withContext(cldpDispatcher) { loadPageDataBlock(pageId!!) }

    suspend fun loadDeConstructPageData(
            page: CSCloudPageDeConstruct,
            transactionDefinedOnly: Boolean = false
    ): CSCloudPageDeConstruct =
            withContext(cldpDispatcher) {
                loadDeConstructPageDataBlock(page, transactionDefinedOnly)
            }

    /**
     * Fire-and-forget: returns before the container has processed the URL.
     */
    fun updateWithUrl(url: String) {
        scope.launch(cldpDispatcher) {
            container.updateWithUrl(url, true, true)
        }
    }

    /**
     * Unlike the other page openers, this blocks the caller's thread while the container call runs
     * on cldpDispatcher.
     */
    fun openActivityPage(
            context: Context,
            url: String,
            payloadId: String,
            closureContext: Map<String, Any?>? = null
    ): String {
        // The activity is started only after the container has returned the new page id, so the
        // activity receives an id the container already knows.
        val pageId = runBlocking(cldpDispatcher) {
            container.addPageFromExternal(
                    url,
                    payloadId,
                    generateExternalValue(closureContext)
            )
        }
        CSCloudPageActivity.start(context, pageId)
        return pageId
    }

    suspend fun openFragmentPage(
            url: String,
            payloadId: String,
            scope: Map<String, Any?>? = null
    ): Pair<String, CSCloudPageFragment> =
            withContext(cldpDispatcher) {
                // The fragment is created with the page id on the engine thread, and both are
                // returned together.
                val pageId = container.addPageFromExternal(
                        url,
                        payloadId,
                        generateExternalValue(scope)
                )
                logDebug(TAG) { "openFragmentPage url:$url pageId:$pageId" }
                val fragment = CSCloudPageFragment.newInstance(pageId)
                pageId to fragment
            }

    suspend fun openDeConstructPage(
            url: String,
            payloadId: String,
            lifecycle: Lifecycle,
            activity: FragmentActivity,
            scope: Map<String, Any?>? = null
    ): Pair<String, CSCloudPageDeConstruct> =
            withContext(cldpDispatcher) {
                logDebug(TAG) { "openDeConstructPage url:$url token:$currentUserToken" }
                val pageId = container.addPageFromExternal(
                        url,
                        payloadId,
                        generateExternalValue(scope)
                )
                logDebug(TAG) { "openDeConstructPage url:$url pageId:$pageId" }

                val page = CSCloudPageDeConstruct(
                        pageId,
                        url,
                        lifecycle,
                        activity
                )
                // Switches to the main thread to register the page in the static registry before
                // the pair is returned to the caller.
                withContext(Dispatchers.Main) {
                    CSCloudPageController.addDeConstructPage(pageId, page)
                }
                pageId to page
            }

    fun insertStoreValue(key: String, value: ExternalValue?) {
        // A null value is stored as an empty external value, not skipped.
        val externalValue = value ?: generateEmptyExternalValue()
        container.store().insertValueFromExternal(key, externalValue)
    }

    fun getStoreValue(key: String): ExternalValue? {
        return container.store().getValueForExternal(key)
    }

    /**
     * Looks up the store key registered for the handler type, reads the script stored under that
     * key and evaluates it with the JSON arguments. Any missing step returns null: no key for the
     * type, nothing stored, or arguments that cannot be converted. It runs on the calling thread,
     * not on cldpDispatcher.
     */
    fun evaluateScript(type: ScriptHandlerKeyType, jsonArguments: String): ScriptResult? {
        logDebug(TAG) { "evaluateScript type:$type arguments:$jsonArguments" }
        val url = registerScriptHandlerKey(type) ?: return null
        val value = getStoreValue(url) ?: return null
        val arguments = generateJsonByteExternalValue(jsonArguments) ?: return null
        val resulte = cldp.scripter().evaluateScript(value, arguments, generateEmptyExternalValue())
        return resulte
    }

    companion object {
        const val TAG = "CSCloudPageController"
        /**
         * Static, keyed by page id and shared by every controller and user, so pages outlive a
         * user switch until they are removed.
         */
        private val currentPageMap = mutableMapOf<String, CSCloudPageDisplayPage>()
        lateinit var currentController: CSCloudPageController
        var inited = false
        var currentPageId: String? = null

        /**
         * Returns null until the first initialisation coroutine has finished. Afterwards inited
         * stays true, including across user switches.
         */
        fun requireCloudpageController(): CSCloudPageController? {
            return if (inited) currentController else null
        }

        fun findCell(pageId: String, cellId: String): View? {
            val page = getPage(pageId)
            if (page != null) {
                return page.findCellByCellId(cellId);
            }

            return null;
        }

        fun removePage(pageId: String) {
            currentPageMap.remove(pageId)
        }

        fun addPage(pageId: String, page: CSCloudPageDisplayPage) {
            logDebug(TAG) { "addPage pageId:$pageId page:$page" }
            currentPageMap[pageId] = page
            // Only pages that expose a lifecycle get the observer. Pages without one stay
            // registered until removePage is called.
            page.pageLifeCycle?.addObserver(CSCloudPageControllerPageObserver(page, pageId))
        }

        fun getPage(pageId: String): CSCloudPageDisplayPage? {
            return currentPageMap[pageId]
        }

        const val USER_OFFLINE = "offline"

        /**
         * LONG_OR_DOUBLE affects only parsing into untyped values: integral numbers become Long
         * instead of Double, so "3" reads as 3L and "3.5" as 3.5. Serialisation, as in diskUsage,
         * is unchanged.
         */
        val gson: Gson = GsonBuilder().setObjectToNumberStrategy(
                ToNumberPolicy.LONG_OR_DOUBLE
        ).create()
    }

}
