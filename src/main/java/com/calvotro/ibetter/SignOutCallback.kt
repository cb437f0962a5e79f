/*
 * Retrofit calls onResponse for any answer from the server, error codes included, and calls
 * onFailure only when no usable answer came; both paths just log under the same tag.
 */
package com.calvotro.ibetter

import retrofit2.Call
import retrofit2.Response

/**
 * Answer of a sign-out sent for the server's sake: the local sign-out has already happened, so the
 * result is only logged.
 */
class SignOutCallback : ResponseCallback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        logDebug(TAG) { "signOut response:${response.code()}" }
    }

    override fun onFailure(call: Call<String>, error: Throwable) {
        logError(TAG, "signOut failed", error)
    }

    companion object {
        private const val TAG = "SignOutCallback"
    }
}
