/*
 * Builds and holds, as a lazily created singleton, the HTTP clients and Retrofit APIs for account,
 * purchase and sync calls, and overrides AppContext2's hooks for tokens, device data, sign-out and
 * user-state events. The constructor stores the context in AppContext2 first. It then builds a
 * 20-second client with a time-syncing AuthInterceptor, shared by userCloud and alipayPurchaseApi,
 * and a 30-second client around the stored interceptor for syncApi. Last, it registers this
 * instance with CSUserController and the /user_resign route. State changes leave through EventBus,
 * and saveProducts and pushSync start sync requests whose replies go to SyncCallback.
 */
package com.calvotro.ibetter

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.calvotro.clover_cloud.models.CSDeviceInfoModel
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel
import com.calvotro.clover_cloud.models.CSSyncResponseModel
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut
import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_cloud.net_controller.CSUserController
import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.models.messages.MessageRefreshHomeData
import com.calvotro.ibetter.ui.activity.WebViewActivity
import com.calvotro.ibetter.ui.application.AppApplication
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import com.calvotro.clover_cloud.models.CSRealmHolder
import com.calvotro.clover_cloud.models.CSSyncCommitModel
import com.calvotro.clover_cloud.net_controller.CSSyncController
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class BrowserManager(o: Context?) : AppContext2() {

    @JvmField var alipayPurchaseApi: AlipayPurchaseApi? = null
    @JvmField var refreshCallback: RefreshUserCallback? = null
    @JvmField var realmHolder: CSRealmHolder? = null
    /** One Google Play mark-paid request at a time; its callback is kept for the next ones. */
    @JvmField var isMarkingPaid = false
    @JvmField var markPaidCallback: ResponseCallback<String>? = null

    init {
        // Set before anything else, because the later interceptor, ServerConfig and device code
        // read AppContext2.appContext, not o.
        AppContext2.appContext = o
        userCloud = null
        interceptor = null
        // A null context fails here. This interceptor is kept as the instance's interceptor and is
        // later wrapped by the sync client.
        val userInterceptor = AuthInterceptor(o!!, "IBTR-8.1.0", this, false)
        this.interceptor = userInterceptor
        userInterceptor.listener = MessageStateListener(this)

        DebugConfig.isDebug
        // A second interceptor, used only by timeClient, with time sync on under the ICTY-Time
        // header.
        val timeInterceptor = AuthInterceptor(appContext!!, "IBTR-8.1.0", this, false)
        timeInterceptor.syncTimeEnabled = true
        timeInterceptor.syncTimeHeaderName = "ICTY-Time"
        timeInterceptor.secret = "icty"
        timeInterceptor.listener = MessageStateListener(this)

        val timeClientBuilder = OkHttpClient.Builder()
        // OkHttp does not retry failed connections here; each call gets 20 seconds to connect and
        // 20 to read.
        timeClientBuilder.retryOnConnectionFailure(false)
        timeClientBuilder.addInterceptor(timeInterceptor)
        timeClientBuilder.connectTimeout(20L, TimeUnit.SECONDS)
        timeClientBuilder.readTimeout(20L, TimeUnit.SECONDS)
        timeClientBuilder.cookieJar(TaskWrapper(1))
        val timeClient = timeClientBuilder.build()

        val userBuilder = Retrofit.Builder()
        // gson is built only once per instance. LONG_OR_DOUBLE turns untyped
        // integral numbers into Long and all others into Double.
        if (gson == null) {
            val gsonBuilder = GsonBuilder()
            // One adapter instance serves both the boxed and the primitive Boolean type, so both
            // parse the same way.
            val booleanAdapter = BooleanTypeAdapter()
            val booleanClass = Boolean::class.java
            gsonBuilder.registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter).registerTypeAdapter(booleanClass, booleanAdapter)
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            gson = gsonBuilder.create()
        }
        userBuilder.addConverterFactory(StringConverterFactory())
        val resultListener = MessageStateListener(this)
        val callAdapterFactory = UserStateCallAdapterFactory()
        callAdapterFactory.gson = gson
        callAdapterFactory.stateStore = resultListener
        userBuilder.addCallAdapterFactory(callAdapterFactory)
        userBuilder.client(timeClient)
        try {
            val currentContext = AppContext2.appContext
            // The config is loaded at most once. A missing sync host or any exception here falls
            // back to the default URL, so Retrofit always has a base URL before build.
            if (!ServerConfig.loaded) {
                ServerConfig.load(currentContext)
            }
            var baseUrl = ServerConfig.syncBaseUrl
            if (baseUrl == null) {
                // no configured host, use the default one
                ensureInitialized()
                baseUrl = "https://api-one.example/api/v1/"
            }
            userBuilder.baseUrl(baseUrl)
        } catch (e: Exception) {
            DebugConfig.isDebug
            userBuilder.baseUrl("https://api-one.example/api/v1/")
        }
        // userCloud shares timeClient with the purchase API built below; its call results pass
        // through UserStateCallAdapterFactory, which holds the gson and a state listener.
        userCloud = userBuilder.build().create(UserCloud::class.java)

        val timeConverter = GsonConverterFactory2(gson, "icty")
        val timeBuilder = Retrofit.Builder()
        timeBuilder.baseUrl(ServerConfig.url("https://api-one.example/"))
        timeBuilder.addConverterFactory(timeConverter)
        timeBuilder.client(timeClient)
        alipayPurchaseApi = timeBuilder.build().create(AlipayPurchaseApi::class.java)

        // Time sync is also switched on for the first interceptor before the sync client is built
        // around it.
        val currentInterceptor = interceptor
        if (currentInterceptor is AuthInterceptor) {
            currentInterceptor.syncTimeEnabled = true
        }
        val syncClientBuilder = OkHttpClient.Builder()
        syncClientBuilder.retryOnConnectionFailure(false)
        // interceptor was set earlier in this constructor, so the !! holds; sync calls get 30
        // seconds to connect and 30 to read.
        syncClientBuilder.addInterceptor(interceptor!!)
        syncClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
        syncClientBuilder.readTimeout(30L, TimeUnit.SECONDS)
        this.clientSync = syncClientBuilder.build()

        val syncBuilder = Retrofit.Builder()
        // The response deserializer is bound to the CloudSyncManager singleton, so that singleton
        // must exist before the first BrowserManager is built.
        val syncManager = CloudSyncManager.SingletonHolder.INSTANCE!!
        // baseGson (the sync API's converter; syncGson is the commits' own) is created once and
        // reads only @Expose fields. CSSyncResponseModel goes through SyncResponseDeserializer,
        // bound to the CloudSyncManager singleton.
        if (CloudSyncBase.baseGson == null) {
            val gsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            val booleanAdapter = BooleanTypeAdapter()
            gsonBuilder.registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
                    .registerTypeAdapter(Boolean::class.java, booleanAdapter)
            CloudSyncBase.baseGson = gsonBuilder
                    .registerTypeAdapter(CSSyncResponseModel::class.java, CSSyncResponseDeserializer(syncManager))
                    .create()
        }
        syncBuilder.addConverterFactory(GsonConverterFactory2(CloudSyncBase.baseGson, null))
        syncBuilder.client(this.clientSync!!)
        syncBuilder.baseUrl(ServerConfig.url("https://api-two.example/api/"))
        syncApi = syncBuilder.build().create(SyncApi::class.java)
        // From here on, the /user_resign action and CSUserController's network calls reach this
        // instance.
        UrlDispatcher.innerActions.put("/user_resign", NotificationUriHandler(this, null))
        CSUserController.cloudNetController = this
    }

    companion object InstanceProvider {
        @JvmField
        @Volatile
        var instance: BrowserManager? = null

        /** The commits and restore flags of a paged sync reply, kept until its last page. */
        @JvmField
        var pendingCommits: ArrayList<CSSyncCommitModel>? = null
        @JvmField
        var pendingRestoreFlags: ArrayList<Boolean>? = null

        /**
         * Double-checked locking on the volatile instance: only the first caller's context builds
         * the manager, and later contexts are ignored.
         */
        fun getInstance(context: Context): BrowserManager {

            if (instance == null)
            synchronized(BrowserManager::class.java) {
                if (instance == null ) {
                    instance =
                       BrowserManager(context)
                }
            }
            return instance !!
        }
    }

    /**
     * Local account state is wiped in order: the cloud preferences are committed synchronously,
     * then the last sync marker is reset to "0" in memory and on disk. All pending commit wrappers
     * follow, then the token, the sync flag and the WebView cookies. The sign-out event goes out
     * last, so listeners see the cleared state.
     */
    override fun signOut() {
        val mContext = AppContext2.appContext!!

        val syncManager = CloudSyncManager.SingletonHolder.INSTANCE
        val storage = mContext.applicationContext.getSharedPreferences(
            "PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE
        )
        storage.edit().clear().commit()


        PremiumCheck.lastSyncString = "0"
            PremiumCheck.getPrefs(mContext).edit()
                .putString("CS_PREFERENCE_KEY_LAST_SYNC_STRING", "0").apply()

            val realm = syncManager.getRealmHolder().realm
                CSRealmSyncCommitWrapperModel.deleteAllModel(realm)
                realm.close()

            AppApplication.deviceId = null

            PremiumCheck.setSyncEnabled(mContext, false)
            // removeAllCookies and flush exist from API 22; older devices clear cookies through
            // CookieSyncManager instead.
            if (Build.VERSION.SDK_INT >= 22) {

                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            } else {
                val cookieSyncManager = CookieSyncManager.createInstance(mContext)
                cookieSyncManager.startSync()
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncManager.stopSync()
                cookieSyncManager.sync()
            }

        EventBus.getDefault().post(CSMessageUserSignOut())
    }

    /**
     * Each read opens the default Realm again; the caller owns that instance and has to close it.
     */
    override val realm2: io.realm.Realm
        get() = io.realm.Realm.getDefaultInstance()

    /**
     * The token lives in memory in AppApplication.deviceId: setToken fills it and signOut clears
     * it.
     */
    override val token: String?
        get() = AppApplication.deviceId

    val cloudManager: CloudSyncManager
        get() = CloudSyncManager.SingletonHolder.INSTANCE

    override val context: Context?
        get() = AppContext2.appContext

    override fun ensureInitialized() {
        DebugConfig.isDebug
    }

    /**
     * Form fields sent with device calls. device_name joins brand and model with no separator, so
     * brand acme and model X1 give acmeX1. A missing context throws here, whereas deviceInfo falls
     * back to an empty id.
     */
    override val deviceParams: HashMap<String, String>
        get() {
            val context = AppContext2.appContext
            val params: HashMap<String, String> = HashMap<String, String>()
            params["device[device_model]"] = "Android"
            params["device[device_uuid]"] = getDeviceId(context!!)
            params["device[device_name]"] = "${Build.BRAND}${Build.MODEL}"
            params["device[client_info][pro]"] = AppPreferences.isDebugEnabled(context!!).toString()
            return params
        }

    override val deviceInfo: CSDeviceInfoModel
        get() {
            val context = AppContext2.appContext
            return CSDeviceInfoModel(if (context != null) getDeviceId(context) else "", false)
        }

    /** The token is kept encrypted where CloudSyncBase.getAuthToken reads it at the next start. */
    override fun setToken(s: String?) {
        AppApplication.deviceId = s
        AuthTokenCipher.init(AppContext2.appContext!!, "clover_auth_token")
        // A null token writes null, which removes the stored key; otherwise only the encrypted
        // form is stored.
        AppContext2.appContext!!.applicationContext.getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE).edit()
            .putString("CS_PREFERENCE_KEY_AUTH_TOKEN", s?.let { AuthTokenCipher.instance.cipher.encrypt(it) }).apply()
    }

    override fun openWebPage(activity: Activity, url: String, cookie: String) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        // Session cookies are cleared before the given cookie is set for the URL's host, so the
        // opened page gets that cookie.
        cookieManager.removeSessionCookie()
        val host = android.net.Uri.parse(url).host
        cookieManager.setCookie(host, cookie)
        WebViewActivity.WebViewLauncher.start(activity, url)
    }

    /** Opens a page of the account site (edit, delete) signed in with the stored auth token. */
    fun openPage(activity: Activity, url: String) {
        // With no stored token, the cookie is just auth_token= with an empty value.
        openWebPage(activity, url, "auth_token=" + (CloudSyncBase.getAuthToken(activity) ?: ""))
    }

    override fun onUserState(state: CSMessageUserState) {
        super.onUserState(state)
        // The state is posted to EventBus after the base handling; an error tip is then shown from
        // the main thread because it touches the UI.
        EventBus.getDefault().post(state)
        val error = state.errorEntity
        if (error != null) {
            CSThreadpoolExecutorHelper.getMainThreadInstance()
                .execute(Runnable { AppExceptionHandler.handleCloudErrorWithTip(error, this@BrowserManager) })
        }
    }

    override fun setContext(context: Context) {
        DebugConfig.isDebug
    }

    override fun postUserRefresh(entity: CSUserEntity) {
        EventBus.getDefault().post(CSMessageUserRefresh(entity))
    }


    /**
     * Keeps the Pro products that the account owns on the server (products_info, a count per
     * product): any owned product makes the user Pro, which is the sync entitlement. A Pro account
     * then asks the sync service for its status; until sync is set up, the reply opens the set-up
     * screen (SyncCallback).
     */
    fun saveProducts(products: Map<String, Int>?) {
        val context = AppContext2.appContext!!
        // Example: {a=0, b=2} enables sync, while null, an empty map or all-zero counts disable
        // it.
        PremiumCheck.setSyncEnabled(context, products != null && products.values.any { it > 0 })
        PaymentManager.factory.getInstance(context).refreshProState()
        // The status request goes out only when sync ended up enabled.
        if (cloudManager.isSyncEnabled(context)) {
            CSSyncController.getUserState(syncApi, SyncCallback(this, null), true, null, null)
        }
    }

    /**
     * Sends a sync push (commits, or only a page request) to commits.json, encoded like the
     * account calls under the IC-Post-At seconds. commitIds are the local commits it carries;
     * SyncCallback marks them PUSHED once the server answers.
     */
    fun pushSync(json: String, commitIds: ArrayList<String>?) {
        // The same seconds value encodes the body and is passed with it as a string; if encode
        // returns null, the body handed on is null.
        val timestamp = System.currentTimeMillis().toSeconds()
        val body = AppStateUtils.encode(timestamp, json, "icty")?.toRequestBody("application/json".toMediaTypeOrNull())
        CSSyncController.pushSyncData(syncApi, SyncCallback(this, commitIds), body, timestamp.toString(), true, HashMap())
    }

    /** A reply with nothing new (304) ends the sync: no pagination stays open. */
    fun resetSyncState() {
        PremiumCheck.pendingUploadKey = null
    }

    override fun onResponse(responseJson: String, path: String) {}

    override fun refreshHome() {
        // Only posts an event; no data is loaded here.
        EventBus.getDefault().post(MessageRefreshHomeData())
    }

}
