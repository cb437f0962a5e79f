package com.calvotro.ibetter

import android.content.Context

/** Starts the first sync in the mode picked on the sync set-up screen ("merge", "server_trump" or "local_trump"). */
class SyncTask(
    @JvmField val manager: CloudSyncManager,
    @JvmField val mode: String,
    @JvmField val context: Context
) : Runnable {
    override fun run() {
        manager.pushCommits(context, mode, false, false)
    }
}
