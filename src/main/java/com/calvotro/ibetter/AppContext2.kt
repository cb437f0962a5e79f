/*
 * Defines the base of the cloud net controller: the user calls it offers and the hooks a subclass
 * fills in. Replies from the users endpoints enter through passToLocal and user states through
 * updateUserState, and each is forwarded to an open hook that does nothing unless overridden.
 * verifyAuth sends the double-auth check through CSUserController with userCloud and the current
 * deviceInfo, and the reply reaches callback through DoubleAuthCallback. The public @JvmField
 * fields are filled in by the subclass and read directly from Java.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.Context
import com.calvotro.clover_cloud.models.CSDeviceInfoModel
import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_cloud.net_controller.CSUserController
import com.google.gson.Gson
import io.realm.Realm
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.HashMap

/**
 * The cloud net controller that the user calls report to (CSUserController.cloudNetController);
 * BrowserManager is the app's one. It holds the HTTP clients and APIs that its subclass builds.
 */
abstract class AppContext2 {

    @JvmField var interceptor: Interceptor? = null
    @JvmField var userCloud: UserCloud? = null
    @JvmField var clientSync: OkHttpClient? = null
    @JvmField var syncApi: SyncApi? = null
    @JvmField var gson: Gson? = null
    /** Kept across sign-ins by name, made on first use. */
    @JvmField var signInCallback: ResponseCallback<String>? = null

    /** Receives the user states that the interceptors report (a refused token, for one). */
    interface Listener {
        fun onUserStateChanged(state: CSMessageUserState)
    }

    /** Hands the body of a users response to local handling; path names the endpoint. */
    fun passToLocal(responseJson: String, path: String) {
        onResponse(responseJson, path)
    }

    open fun onResponse(responseJson: String, path: String) {}

    /** A state that asks for a log-out signs the user out before it is passed on. */
    fun updateUserState(state: CSMessageUserState) {
        // signOut runs before onUserState, so the hook is called only after it has finished.
        if (state.isNeedLogOut) {
            signOut()
        }
        onUserState(state)
    }

    open fun onUserState(state: CSMessageUserState) {}

    /** Checks the user's password with the server (double authentication); callback gets its reply, or null. */
    fun verifyAuth(userName: String, password: String, callback: (CSDoubleAuthEntity?) -> Unit) {
        // userCloud must be set before this is called, or the !! throws NullPointerException;
        // deviceInfo is read at the moment of the call.
        CSUserController.doubleCheckUserAuth(userCloud!!, DoubleAuthCallback(this, callback), userName, password, deviceInfo)
    }

    abstract fun signOut()
    abstract val realm2: Realm
    abstract val token: String?
    abstract val context: Context?
    abstract fun ensureInitialized()
    abstract val deviceParams: HashMap<String, String>
    abstract val deviceInfo: CSDeviceInfoModel
    abstract fun setToken(s: String?)
    abstract fun openWebPage(activity: Activity, url: String, cookie: String)
    abstract fun setContext(context: Context)
    abstract fun postUserRefresh(entity: CSUserEntity)
    abstract fun refreshHome()

    companion object {
        // One context for the whole process, readable from Java as a static field.
        @JvmField
        var appContext: Context? = null

        /** Preference flag: whether a user is signed in to the cloud pages' session. */
        const val SIGNED_IN_KEY = "SIGNED_IN_KEY"
    }
}
