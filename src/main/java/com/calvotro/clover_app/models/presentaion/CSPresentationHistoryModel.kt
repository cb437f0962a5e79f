/*
 * Tracks how often and when each named presentation was shown or dismissed. Each record lives in
 * two places, both keyed by presentation name: the in-memory map AccountChecker.presentationModels
 * and a private SharedPreferences file holding Gson JSON. Callers fetch a record with
 * getModelByName and update it with onPresent or onDismiss. Both of those end in saveModel, so the
 * map and the stored JSON stay in step.
 */
package com.calvotro.clover_app.models.presentaion

import android.content.Context
import com.calvotro.ibetter.AccountChecker
import com.calvotro.ibetter.AnalyticsManager

/*
    Keep the history model for presentation.
*/

data class CSPresentationHistoryModel @JvmOverloads constructor(
    val presentationName: String,
    // last present
    var last_present: Long = 0,
    // latest dismiss
    var last_dismiss: Long = 0,
    var last_dismiss_app_launch_times: Int = 0,
    // times since version update
    var times_from_update : Int = 0,
    // times since install
    var times_from_install : Int = 0,
    // dismiss times since update
    var dismiss_times_from_update : Int = 0,
    var dismiss_times_from_install : Int = 0,
    // latest version when shown
    var last_show_version: Int = 0,
    // last trigger times when shown
    var last_show_trigger_times: Int = 0,
    // times when app_foreground while presenting,
    var foreground_times_while_presenting: Int = 0
) {

    /**
     * Shortcut that records the presentation against the app start info currently held by
     * AnalyticsManager.
     */
    fun onPresent(context: Context) {
        onPresent(context, AnalyticsManager.currentAppStartInfo)
    }

    /**
     * Stamps the current time and the start info's lastVersionCode, copies the stored count for
     * the current trigger, bumps both show counters and persists.
     */
    fun onPresent(context: Context, currentAppStartInfo: CSAppStartInfoModel) {
        this.last_present = System.currentTimeMillis()
        this.last_show_version = currentAppStartInfo.lastVersionCode

        // last trigger
        val triggerKey = AnalyticsManager.currentTrigger
        // With no current trigger, last_show_trigger_times keeps its previous value and no session
        // offset is written.
        if (triggerKey != null) {
            val times = context.applicationContext.getSharedPreferences("PREFERENCE_NAME_TRIGGER_HISTORY", Context.MODE_PRIVATE).getInt(triggerKey, 0)
            this.last_show_trigger_times = times
            // update trigger manager saved map
            val currentKey = AnalyticsManager.currentTrigger!!
            // Sets the trigger's session offset to its current session count, or to 0 when no
            // count exists; a count of 3 gives an offset of 3.
            AccountChecker.sessionTriggerOffsets[currentKey] = AccountChecker.sessionTriggerCounts[currentKey] ?: 0
        }

        this.times_from_update+=1
        this.times_from_install+=1

        saveModel(context, this)
    }

    // Call When dismiss / close is triggered.
    fun onDismiss(context: Context) {
        this.last_dismiss = System.currentTimeMillis()
        // Stores the app's install launch count at the moment of dismissal, read from the start
        // info held by AnalyticsManager.
        this.last_dismiss_app_launch_times = AnalyticsManager.currentAppStartInfo.appInstallLaunchTimes
        this.dismiss_times_from_update+=1
        this.dismiss_times_from_install+=1

        saveModel(context, this)
    }

    companion object {

        fun clearAll(context: Context) {
            AccountChecker.presentationModels.clear()
            context.applicationContext.getSharedPreferences("PREFERENCE_NAME_PRESENTAIOTN_HISTORY", Context.MODE_PRIVATE).edit().clear().apply()
        }

        /**
         * Removes one name from both the cache and storage, so a later getModelByName yields a
         * fresh zeroed model.
         */
        fun deleteModelByName(context: Context, presentationName: String) {
            AccountChecker.presentationModels.remove(presentationName)
            context.applicationContext.getSharedPreferences("PREFERENCE_NAME_PRESENTAIOTN_HISTORY", Context.MODE_PRIVATE).edit().remove(presentationName).apply()
        }

        fun getModelByName(context: Context, presentationName: String) : CSPresentationHistoryModel {
            // Checks the cached map first, then the stored JSON. Once a model is cached, its
            // stored JSON is not read again.
            val actualModel = if (AccountChecker.presentationModels[presentationName] != null) {
                AccountChecker.presentationModels[presentationName]
            } else {
                val modelString = context.applicationContext.getSharedPreferences("PREFERENCE_NAME_PRESENTAIOTN_HISTORY", Context.MODE_PRIVATE).getString(presentationName, null)
                if (modelString!=null) {
                    AccountChecker.gson.fromJson(modelString, CSPresentationHistoryModel::class.java)
                } else {
                    null
                }
            }
            // If neither source has a record, a fresh zeroed model is returned but not saved, so
            // nothing persists until onPresent, onDismiss or saveModel runs.
            val outModel = actualModel?:CSPresentationHistoryModel(presentationName)
            return outModel
        }

        /**
         * Overwrites both the cached entry and the stored JSON for the model's name; apply queues
         * the disk write asynchronously.
         */
        fun saveModel(context: Context, model: CSPresentationHistoryModel) {
            AccountChecker.presentationModels[model.presentationName] = model
            context.applicationContext.getSharedPreferences("PREFERENCE_NAME_PRESENTAIOTN_HISTORY", Context.MODE_PRIVATE).edit().putString(model.presentationName, AccountChecker.gson.toJson(model) ).apply()
        }

    }

}
