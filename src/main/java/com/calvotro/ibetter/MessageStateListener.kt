package com.calvotro.ibetter

import com.calvotro.clover_cloud.models.message.CSMessageUserState

/**
 * Forwards the user states that AuthInterceptor reports to the BrowserManager.
 */
class MessageStateListener(@JvmField val target: BrowserManager) : AppContext2.Listener {

    override fun onUserStateChanged(state: CSMessageUserState) {
        target.updateUserState(state)
    }

}
