package com.calvotro.ibetter

import android.content.Context

/**
 * The cloud net controller that the user calls report to (CSUserController.cloudNetController);
 * BrowserManager is the app's one.
 */
abstract class AppContext2 {

    /** Hands the body of a users response to local handling; path names the endpoint. */
    fun passToLocal(responseJson: String, path: String) {
        onResponse(responseJson, path)
    }

    open fun onResponse(responseJson: String, path: String) {}

    companion object {
        @JvmField
        var appContext: Context? = null

        /** Preference flag: whether a user is signed in to the cloud pages' session. */
        const val SIGNED_IN_KEY = "SIGNED_IN_KEY"
    }
}
