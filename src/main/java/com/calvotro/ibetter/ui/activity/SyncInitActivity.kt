/*
 * Connects this app's sync and restore work to a cloud-sync base screen. A chosen sync mode runs
 * as a SyncTask on a background executor, and a loaded backup JSON is imported into the default
 * Realm in one transaction.
 */
package com.calvotro.ibetter.ui.activity

import com.calvotro.clover_cloud.ui.activity.CSBaseSyncInitActivity
import com.calvotro.ibetter.CloudSyncManager
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.SyncTask
import com.calvotro.ibetter.ImportTransaction
import com.calvotro.ibetter.ui.application.AppApplication

import io.realm.Realm

class SyncInitActivity : CSBaseSyncInitActivity() {

    override fun selectSyncMode(type: String) {
        // No sync task is started while deviceId is unset.
        if (AppApplication.deviceId != null) {
            val task = SyncTask(CloudSyncManager.SingletonHolder.INSTANCE, type, this)
            ExecutorHelper.getExecutor().execute(task)
        }
    }

    override fun onBackupJsonLoaded(input: String?, type: String) {
        if (input != null) {
            // Any type other than "merge" makes the import overwrite existing data. The Realm
            // instance is closed after the transaction because getDefaultInstance opens a
            // reference-counted instance.
            val overwrite = "merge" != type
            val realm = Realm.getDefaultInstance()
            val transaction = ImportTransaction(this, input, overwrite)
            realm.executeTransaction(transaction)
            realm.close()
        }
    }
}
