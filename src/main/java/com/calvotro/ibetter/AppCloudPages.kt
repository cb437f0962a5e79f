/*
 * Builds the process's single cloud-page controller at app start from its parts. These are a
 * network controller, the local action handler, a platform that reports the three lifecycle urls,
 * resource and config providers, a cell manager, the auth token and the payment manager. start
 * returns at once when a controller already exists, so calling it again does not build a second
 * one. LocalActions answers the pages' requests with the app's own screens and sync.
 */
package com.calvotro.ibetter

import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable
import com.chii.cldp.ExternalValue
import com.chii.cldp.PagePresentation
import com.chii.cldp.PageTransition
import com.calvotro.clover_cloud.cloudpage.CSAndroidCldpPlatform
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageConfigProvider
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.CSLocalActionHandler
import com.calvotro.clover_cloud.cloudpage.CSLocalValue
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.net.CSCloudPageNetController
import com.calvotro.clover_cloud.cloudpage.net.CSMqttManagerImpl
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.ibetter.ui.activity.WebViewActivity

/**
 * The app's cloud pages: one CSCloudPageController for the process, built when the app starts
 * (requireCloudpageController is null until its first container is active). The engine fetches
 * the app's launch / foreground / background updates and its pages from the cloud-page service.
 */
object AppCloudPages {
    const val LAUNCH_URL = "cldp://app/launch"
    const val FOREGROUND_URL = "cldp://app/foreground"
    const val BACKGROUND_URL = "cldp://app/background"
    /** The cell types the app knows, by their cell classes' names (CSCloudPageConfigProvider). */
    const val CELL_CONFIG_ASSET = "cloudpage/cell_config.json"

    @JvmStatic
    fun start(app: Application) {
        // Guards against building twice: a non-null requireCloudpageController is taken as the
        // sign that a controller exists.
        if (CSCloudPageController.requireCloudpageController() != null) return
        val netController = CSCloudPageNetController(app, BrowserManager.getInstance(app),
            baseUrl = CSCloudPageNetController.getCloudPageBaseUrl(app))
        val handler = LocalActions(app)
        val payment = PaymentManager(app)
        val platform = object : CSAndroidCldpPlatform(app, netController, handler, CSMqttManagerImpl(app), payment) {
            override fun getOnAppLaunchingUrl() = LAUNCH_URL
            override fun getOnForegroundUrl() = FOREGROUND_URL
            override fun getOnBackgroundUrl() = BACKGROUND_URL
        }
        val resources = object : CSCloudPageResourceProvider(app) {
            // Resource names are looked up at run time. getIdentifier gives 0 for an unknown name,
            // which becomes null rather than a lookup failure.
            override fun getLocalStringByName(name: String): String? =
                app.resources.getIdentifier(name, "string", app.packageName).takeIf { it != 0 }?.let { app.getString(it) }
            override fun getLocalImageByName(name: String): Drawable? =
                app.resources.getIdentifier(name, "drawable", app.packageName).takeIf { it != 0 }?.let { app.getDrawable(it) }
            override fun getLocalColorByName(name: String): Int? =
                app.resources.getIdentifier(name, "color", app.packageName).takeIf { it != 0 }?.let { app.getColor(it) }
        }
        val configs = object : CSCloudPageConfigProvider(app) {
            override fun getLocalActionItemConfigJson(): String? = null
            override fun getLocalCellConfigJson(): String? =
                runCatching { app.assets.open(CELL_CONFIG_ASSET).bufferedReader().use { it.readText() } }.getOrNull()
            override fun registerLocalCellType(): Map<String, Class<out CSBaseCellConfig>> = emptyMap()
            override fun registerLocalActionType(): Map<String, Class<out CSBaseActionItemConfig>> = emptyMap()
        }
        // The controller is built for its effect; nothing here keeps the reference, and the
        // trailing lambda returns null.
        CSCloudPageController(app, CSCloudPageCellManager(app, resources, configs), CloudSyncBase.getAuthToken(app),
            platform, payment) { null }
    }

    /** What the pages ask of the app itself: its web view, its own routes and its sync. */
    private class LocalActions(val app: Application) : CSLocalActionHandler {
        override var cloudPageController: CSCloudPageController? = null

        override val localValue = object : CSLocalValue {
            // The version name is read once, when the handler is built; a null name becomes an
            // empty string.
            override val appVersionName: String =
                app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        }

        /**
         * Always an empty JSON object.
         */
        override val defaultIapJson: String = "{}"

        override fun openUrlInApp(url: String) {
            WebViewActivity.WebViewLauncher.start(app, url)
        }

        override fun segueLocalPage(name: String, url: String, presentation: PagePresentation, transition: PageTransition,
                                    value: ExternalValue, animated: Boolean) {
            // Only the url is used. Name, presentation, transition, value and animated are
            // ignored, and UrlDispatcher decides where the url leads.
            UrlDispatcher.dispatch(url)
        }

        override fun segueLocalTab(tab: String) {
            // Without a launch intent, nothing happens. NEW_TASK is needed because an Application
            // context, not an activity, starts the screen. The tab extra carries the tab name.
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
                app.startActivity(it.putExtra("tab", tab).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        /** The pages' sync action: a merge sync, while sync is on. */
        override fun performSync() {
            val sync = CloudSyncManager.SingletonHolder.INSTANCE
            // With sync off, the action does nothing.
            if (sync.isSyncEnabled(app)) sync.pushCommits(app, "merge", false, false)
        }

        override fun getDiscUsageAsync(cacheSize: Int, includeCreatives: Boolean,
                                       loadComplete: (Map<String, Long>, Boolean, Boolean) -> Unit) {
            // Example: two files of 100 and 50 bytes report files as 150. Only the top level of
            // the files directory is summed, and a null listing counts as 0. cacheSize and
            // includeCreatives are not used.
            loadComplete(mapOf("files" to (app.filesDir.listFiles()?.sumOf { it.length() } ?: 0L)), false, true)
        }

        /**
         * Every store key gets a fresh empty external value.
         */
        override suspend fun registerExternalStore(key: String): ExternalValue = CldpExts.generateEmptyExternalValue()
    }
}
