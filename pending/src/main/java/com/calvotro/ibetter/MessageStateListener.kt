package com.calvotro.ibetter

import com.calvotro.clover_cloud.models.message.CSMessageUserState

/**
 * Forwards user-state changes from SyncManager to the BrowserManager.
 */
class MessageStateListener(@JvmField val target: BrowserManager) : SyncManager.Listener {

    override fun onUserStateChanged(state: CSMessageUserState) {
        target.updateUserState(state)
    }

}
