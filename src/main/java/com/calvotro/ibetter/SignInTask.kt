/*
 * run reads the application context from AppContext2.appContext, which must already be set or the
 * !! throws, and reports every outcome through the presenter it was given.
 */
package com.calvotro.ibetter

import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity

/**
 * Keeps a sign-in result off the main thread: the token and the user are stored, then the
 * signed-in state is reported. A missing or unsuccessful result reports the sign-in error.
 */
class SignInTask(
    @JvmField val result: CSSignInEntity?,
    @JvmField val kind: Int,
    @JvmField val presenter: AppContext2
) : Runnable {
    override fun run() {
        val context = AppContext2.appContext!!.applicationContext
        val signIn = result
        // A result that succeeded but carries no user also counts as an error, and nothing is
        // stored in that case.
        if (signIn == null || !signIn.isSuccess || signIn.user == null) {
            presenter.updateUserState(CSMessageUserState(context.getString(R.string.cs_user_sign_in_error)))
            return
        }
        // The signed-in report comes last; the token and the user are both stored before anything
        // is reported.
        presenter.setToken(signIn.auth_token)
        CloudSyncBase.saveUser(context, signIn.user)
        presenter.updateUserState(CSMessageUserState(true))
    }
}
