package com.calvotro.ibetter

/**
 * Once sync set-up is done, uploads the commits queued meanwhile, as the sync callback does for
 * its pending queue.
 */
class SyncTask3 : Runnable {
    override fun run() {
        CloudSyncManager.SingletonHolder.INSTANCE.pushCommits(AppContext2.appContext, PremiumCheck.pendingSyncKey, false, true)
    }
}
