/*
 * Queues every existing row of the seven model types as a PUT commit, then asks CloudSyncManager
 * to push in the chosen mode. Rows are read from the default realm, and each serialized commit is
 * stored in the manager's commit realm. Both realms are closed before the push.
 */
package com.calvotro.ibetter

import android.content.Context
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel
import com.calvotro.ibetter.models.RealmAchievement
import com.calvotro.ibetter.models.RealmMark
import com.calvotro.ibetter.models.RealmPrize
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmReminder
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.RealmTarget
import io.realm.Realm
import io.realm.RealmModel

/**
 * Starts the first sync in the mode picked on the sync set-up screen ("merge", "server_trump" or
 * "local_trump"). What this device made before sync was set up has no commits yet, so for merge
 * and local_trump all its data is queued as PUT commits first; with server_trump the cloud's data
 * replaces it.
 */
class SyncTask(
    @JvmField val manager: CloudSyncManager,
    @JvmField val mode: String,
    @JvmField val context: Context
) : Runnable {
    override fun run() {
        // Any mode string other than "server_trump", including an unknown one, takes the queueing
        // path.
        if (mode != "server_trump") {
            // Opened here and closed below on this thread, since a Realm instance has to be closed
            // on the thread that opened it.
            val data = Realm.getDefaultInstance()
            val commits = manager.getRealmHolder().realm
            for (type in listOf(RealmSchedule::class.java, RealmRecord::class.java, RealmReminder::class.java,
                    RealmAchievement::class.java, RealmTarget::class.java, RealmMark::class.java, RealmPrize::class.java)) {
                queueAll(data, commits, type)
            }
            commits.close()
            data.close()
        }
        // Runs only after the loop over all seven types has finished.
        manager.pushCommits(context, mode, false, false)
    }

    private fun <E : RealmModel> queueAll(data: Realm, commits: Realm, type: Class<E>) {
        for (model in data.where(type).findAll()) {
            val commit = manager.toCommitModel(data, model)
            // Set to PUT for every row, whatever toCommitModel put there.
            commit.commit_type = "PUT"
            CSRealmSyncCommitWrapperModel.saveSync(commits,
                CSRealmSyncCommitWrapperModel(commit.commit_id, commit.model_id, manager.syncGson.toJson(commit)))
        }
    }
}
