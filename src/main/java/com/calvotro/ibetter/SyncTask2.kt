/*
 * Maps the sync-type option to a mode string and hands the activity's loaded backup over in that
 * mode.
 */
package com.calvotro.ibetter

import com.calvotro.clover_cloud.ui.activity.CSBaseSyncInitActivity

/**
 * Applies the screen's backup in the picked mode: 2 keeps the cloud's data ("server_trump"), 3
 * this device's ("local_trump"), anything else merges.
 */
class SyncTask2(
    @JvmField val activity: CSBaseSyncInitActivity,
    @JvmField val optionValue: Int
) : Runnable {
    override fun run() {
        // Example: optionValue 0, 1 or any other unknown number gives "merge".
        val mode = when (optionValue) {
            2 -> "server_trump"
            3 -> "local_trump"
            else -> "merge"
        }
        activity.onBackupJsonLoaded(activity.backupJson, mode)
    }
}
