/*
 * Handles the reply to a cloud sync request made through a retrofit call, writing results into
 * static state shared through PremiumCheck and BrowserManager. A 304 reply stamps the sync time
 * and discards any partly collected pages. A reply with a body is processed on the shared
 * executor: the pending commit ids are marked PUSHED, and then one of three things happens. A
 * success flag starts another push; a non-zero next_page buffers that page and requests the next
 * one; the last page applies every buffered commit to the data realm. On failure, and after a last
 * page, commits still waiting are pushed as a merge if another sync was queued meanwhile.
 */
package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

import android.app.Activity
import android.content.Intent
import com.calvotro.clover_cloud.models.CSRealmHolder
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel
import com.calvotro.clover_cloud.models.CSSyncCommitModel
import com.calvotro.clover_cloud.models.CSSyncPushModel
import com.calvotro.clover_cloud.models.CSSyncResponseModel
import com.calvotro.clover_cloud.ui.activity.CSBaseSyncInitActivity
import com.calvotro.ibetter.models.messages.MessageRefresh
import com.calvotro.ibetter.models.messages.MessageSyncSuccess
import com.calvotro.ibetter.ui.activity.SyncInitActivity
import com.google.gson.Gson
import io.realm.RealmResults
import org.greenrobot.eventbus.EventBus

/**
 * pendingIds are the local commit ids sent with this request; they are flagged PUSHED as soon as
 * any body arrives, and a null or empty list skips that step.
 */
class SyncCallback(private val syncManager: BrowserManager, private val pendingIds: ArrayList<String>?) : ResponseCallback<CSSyncResponseModel> {
    /**
     * The call is canceled and the syncing flag cleared before the queued-sync check, so a new
     * push can start right away.
     */
    override fun onFailure(call: ApiCall<CSSyncResponseModel>, t: Throwable) {
        t.printStackTrace()
        val manager = syncManager
        if (Analytics.debugEnabled) {
            "SyncCallBack onFailure: " + t.message + " "
        }
        call.cancel()
        PremiumCheck.syncing = false
        if (PremiumCheck.syncQueued) {
            // The realm holder is created lazily and stored on the manager, so later callbacks
            // reuse it.
            if (manager.realmHolder == null) {
                manager.realmHolder = CSRealmHolder()
            }
            val realmHolder = manager.realmHolder
            val realm = realmHolder!!.realm
            val cloudSync = manager.cloudManager
            if (cloudSync != null) {
                val context = manager.context!!
                // The && short-circuits, so the WAIT_TO_PUSH query runs only when sync is enabled
                // for this context.
                if (cloudSync.isSyncEnabled(context) && CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH).size > 0) {
                    cloudSync.pushCommits(context, "merge", false, false)
                }
            }
            // The holder realm is closed only inside the queued branch, the only branch that
            // fetched it.
            realm.close()
        }
    }

    override fun onResponse(call: ApiCall<CSSyncResponseModel>, response: ApiResponse<CSSyncResponseModel>) {
        val manager = syncManager
        if (Analytics.debugEnabled) {
            "SyncCallBack onResponse response:" + response
        }
        // HTTP 304 means the server has nothing new. The sync time is stamped in memory and in
        // preferences, the manager state is reset, and any buffered pages are discarded.
        if (response.raw().code == 304) {
            val appContext = manager.context!!
            PremiumCheck.lastSyncTime = System.currentTimeMillis()
            PremiumCheck.getPrefs(appContext).edit().putLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", PremiumCheck.lastSyncTime).apply()
            PremiumCheck.syncing = false
            manager.resetSyncState()
            if (BrowserManager.pendingCommits != null) {
                BrowserManager.pendingCommits!!.clear()
            }
            if (BrowserManager.pendingRestoreFlags != null) {
                BrowserManager.pendingRestoreFlags!!.clear()
            }
            PremiumCheck.syncing = false
        } else if (response.body() != null) {
            // Realm access and any follow-up network requests run on the shared executor, not on
            // the callback's thread.
            ExecutorHelper.getExecutor().execute {
                val responseData = response.body()
                if (manager.realmHolder == null) {
                    manager.realmHolder = CSRealmHolder()
                }
                val realmHolder = manager.realmHolder
                val realm = realmHolder!!.realm
                if (pendingIds != null && pendingIds.size > 0) {
                    for (id in pendingIds) {
                        CSRealmSyncCommitWrapperModel.changeModelStateById(realm, id, CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED)
                    }
                }
                // When the body's success flag is set, another push starts with the pending sync
                // key and nothing below runs for this body.
                if (responseData!!.isSuccess) {
                    manager.cloudManager?.pushCommits(manager.context!!, PremiumCheck.pendingSyncKey, false, true)
                    return@execute
                }
                val next_page = responseData.next_page
                // A non-zero next_page means more pages follow. Commits and restore flags pile up
                // in the static BrowserManager lists until the last page arrives.
                if (next_page != 0) {
                    // more pages on the server: collect this one and request the next
                    if (BrowserManager.pendingCommits == null) {
                        BrowserManager.pendingCommits = ArrayList()
                    }
                    // Each page's commits are appended in arrival order, so the final buffer lists
                    // the first page's commits first.
                    BrowserManager.pendingCommits!!.addAll(responseData.commits)
                    if (BrowserManager.pendingRestoreFlags == null) {
                        BrowserManager.pendingRestoreFlags = ArrayList()
                    }
                    if (next_page != 0) {
                        // One restore flag is stored for each intermediate page; only the last
                        // stored flag is read when paging ends.
                        BrowserManager.pendingRestoreFlags!!.add(responseData.isRestore)
                    }
                    // The follow-up request carries no commits and asks only for page next_page,
                    // sending the same last-synced string and migration policy.
                    val policy = PremiumCheck.pendingSyncKey
                    val cloudSync = manager.cloudManager
                    if (cloudSync != null) {
                        val ctx = manager.context!!
                        val gson = Gson()
                        val syncPushModel = CSSyncPushModel()
                        // Settings are loaded first when needed, so lastSyncString is read only
                        // after it has been initialized.
                        if (!PremiumCheck.initialized) {
                            PremiumCheck.loadSettings(ctx)
                        }
                        syncPushModel.last_synced = PremiumCheck.lastSyncString
                        syncPushModel.setCommits(null)
                        syncPushModel.migration_policy = policy
                        syncPushModel.setUnique(false)
                        syncPushModel.page = next_page
                        // Example: a reply with next_page 2 buffers its commits and flag, then
                        // requests page 2; paging ends with the first reply whose next_page is 0.
                        cloudSync.getSyncApi(ctx).pushSync(gson.toJson(syncPushModel), null)
                    }
                } else {
                    // The last page adds its commits to the same buffer, so the buffer now holds
                    // the commits of every page in this run.
                    if (responseData.commits != null) {
                        if (BrowserManager.pendingCommits == null) {
                            BrowserManager.pendingCommits = ArrayList()
                        }
                        BrowserManager.pendingCommits!!.addAll(responseData.commits)
                    }
                    if (next_page == 0) {
                        val restoreFlags = BrowserManager.pendingRestoreFlags
                        if (restoreFlags != null) {
                            // The restore flag of the last intermediate page overrides the final
                            // page's own flag; example: pages flagged true then false end as true.
                            // With no intermediate pages, the body's flag stands.
                            val lastRestore = restoreFlags.lastOrNull() as Boolean?
                            if (lastRestore != null) {
                                responseData.isRestore = lastRestore
                            }
                        }
                        // The flag list is dropped once the paging run is complete, so the next
                        // run starts empty.
                        BrowserManager.pendingRestoreFlags?.clear()
                        BrowserManager.pendingRestoreFlags = null
                    }
                    if (Analytics.debugEnabled) {
                        "getSyncCallBack  runnable:" + responseData
                    }
                    // Commits are applied to manager.realm2, while commit push states live in the
                    // holder realm.
                    val dataRealm = manager.realm2
                    if (dataRealm != null) {
                        val cloudSync = manager.cloudManager
                        if (cloudSync != null) {
                            val context = manager.context!!
                            val commits = BrowserManager.pendingCommits
                            // A body carrying both user and server info is handled as an account
                            // status reply: it saves upload_per_page and may open the sync setup
                            // screen, and no commits are applied.
                            if (responseData.u != null && responseData.server != null) {
                                PremiumCheck.uploadPerPage = responseData.server.upload_per_page
                                PremiumCheck.getPrefs(context).edit().putInt("CS_PREFERENCE_KEY_UPLOAD_PER_PAGE", PremiumCheck.uploadPerPage).apply()
                                // The setup screen opens only when server status is 1, a cloud
                                // user exists, setup is not yet done, the app is in the foreground
                                // and that screen is not already on top.
                                if (responseData.server.status == 1 && CloudSyncBase.getCloudUser(context) != null) {
                                    val hasCommits = responseData.u.isHas_commits
                                    if (!PremiumCheck.isSyncInitDone(context)) {
                                        // Page type 1 is used when the account already has commits
                                        // on the server, and 3 when it has none.
                                        if (hasCommits) {
                                            if (CSBaseSyncInitActivity.isAppInForeground(context) && !CSBaseSyncInitActivity.isSyncInitActivityOnTop(context)) {
                                                val syncActivityIntent = Intent(context, SyncInitActivity::class.java)
                                                syncActivityIntent.putExtra("ARG_PAGE_TYPE", 1)
                                                // Starting an activity from a non-Activity context
                                                // requires FLAG_ACTIVITY_NEW_TASK.
                                                if (context !is Activity) {
                                                    syncActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                }
                                                context.startActivity(syncActivityIntent)
                                            }
                                        } else {
                                            if (CSBaseSyncInitActivity.isAppInForeground(context) && !CSBaseSyncInitActivity.isSyncInitActivityOnTop(context)) {
                                                val syncActivityIntent = Intent(context, SyncInitActivity::class.java)
                                                syncActivityIntent.putExtra("ARG_PAGE_TYPE", 3)
                                                if (context !is Activity) {
                                                    syncActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                }
                                                context.startActivity(syncActivityIntent)
                                            }
                                        }
                                    }
                                }
                            } else {
                                var applied = false
                                try {
                                    // All buffered commits are applied in one transaction; for a
                                    // restore reply the whole data realm is wiped first, so the
                                    // commits rebuild it.
                                    dataRealm.beginTransaction()
                                    if (responseData.isRestore) {
                                        dataRealm.deleteAll()
                                    }
                                    cloudSync.applySyncCommits(context, dataRealm, commits)
                                    dataRealm.commitTransaction()
                                    applied = true
                                } catch (e: Throwable) {
                                    e.message
                                    if (commits != null) {
                                        commits.clear()
                                    }
                                    // A rollback is attempted only on a realm that is still open
                                    // and still inside a transaction.
                                    if (!dataRealm.isClosed) {
                                        if (dataRealm.isInTransaction) {
                                            dataRealm.cancelTransaction()
                                        }
                                    }
                                }
                                if (applied) {
                                    // local commits still waiting to push are applied again on top of the server's
                                    val models = CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH)
                                    // Example: if the server sent commits for models A and B and
                                    // only B has a wrapper still in WAIT_TO_PUSH, B's server
                                    // commit alone is collected and applied again in a second
                                    // transaction.
                                    if (models.size > 0 && commits != null && commits.size > 0) {
                                        val pushModels: ArrayList<CSSyncCommitModel?> = ArrayList()
                                        for (commitModel in commits) {
                                            // The waiting wrappers are filtered for each commit,
                                            // matching the wrapper's modelId field against the
                                            // commit's model_id.
                                            val query = (models as RealmResults<*>).where()
                                            query.equalTo("modelId", commitModel!!.model_id)
                                            val count = query.count()
                                            if (count > 0) {
                                                pushModels.add(commitModel)
                                            }
                                        }
                                        if (pushModels.size > 0) {
                                            dataRealm.beginTransaction()
                                            cloudSync.applySyncCommits(context, dataRealm, pushModels)
                                            dataRealm.commitTransaction()
                                        }
                                    }
                                    if (commits != null) {
                                        commits.clear()
                                    }
                                    // Wrappers flagged PUSHED, including those marked at the start
                                    // of this body, are deleted only after a successful apply.
                                    CSRealmSyncCommitWrapperModel.deleteModelByStateSync(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED)
                                    // The server's last-synced string is kept in memory and in
                                    // preferences; the next paging request sends it as
                                    // last_synced.
                                    PremiumCheck.lastSyncString = responseData.lastSyncedString
                                    PremiumCheck.getPrefs(context).edit().putString("CS_PREFERENCE_KEY_LAST_SYNC_STRING", PremiumCheck.lastSyncString).apply()
                                    PremiumCheck.lastSyncTime = System.currentTimeMillis()
                                    PremiumCheck.getPrefs(context).edit().putLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", PremiumCheck.lastSyncTime).apply()
                                    // MessageRefresh is posted only when the final page itself
                                    // carried commits, whereas MessageSyncSuccess follows every
                                    // successful apply.
                                    if (responseData.commits != null && responseData.commits!!.size > 0) {
                                        EventBus.getDefault().post(MessageRefresh())
                                    }
                                    EventBus.getDefault().post(MessageSyncSuccess())
                                }
                            }
                        }
                        // The data realm is closed whether the apply succeeded, failed or was
                        // skipped for a status reply.
                        dataRealm.close()
                        PremiumCheck.syncing = false
                        // If another sync was requested while this one ran, commits still waiting
                        // are pushed as a merge, using the same check as onFailure.
                        if (PremiumCheck.syncQueued) {
                            val mergeSync = manager.cloudManager
                            if (mergeSync != null) {
                                val mergeContext = manager.context!!
                                if (mergeSync.isSyncEnabled(mergeContext) && CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH).size > 0) {
                                    mergeSync.pushCommits(mergeContext, "merge", false, false)
                                }
                            }
                        }
                    }
                }
                // The holder realm is closed here at the end of every path that gets past the
                // success check.
                realm.close()
            }
        } else {
            // A reply that is neither 304 nor carries a body ends the round by clearing the
            // syncing flag only.
            PremiumCheck.syncing = false
        }
    }

}
