/*
 * Retrofit callback for inbox data. A failed call is cancelled. A response body is read as a
 * string on the callback thread and handed to InboxSaveTask on ExecutorHelper's executor. That
 * task parses the JSON into a CSInboxEntity, stores the raw JSON in shared preferences, and posts
 * the entity as a CSMessageInbox event on the default EventBus.
 */
package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

import com.calvotro.clover_cloud.models.CSInboxEntity
import com.calvotro.clover_cloud.models.message.CSMessageInbox
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.io.IOException

class InboxCallback(@JvmField val inboxStore: BrowserManager) :
        ResponseCallback<ResponseBody> {
    override fun onFailure(call: ApiCall<ResponseBody>, t: Throwable) {
        call.cancel() 
    }

    override fun onResponse(call: ApiCall<ResponseBody>, response: ApiResponse<ResponseBody>) {
        val gson = Gson()
        var body: String? = null
        val responseBody = response.body()
        if (responseBody != null) {
            // If reading the body throws IOException, the error is only printed, body stays null
            // and no task is started.
            try {
                body = responseBody.string()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (body != null) {
            val task = InboxSaveTask(gson, body, inboxStore)
            ExecutorHelper.getExecutor().execute(task)
        }
    }

    class InboxSaveTask(
        @JvmField val gson: Gson,
        @JvmField val json: String,
        @JvmField val inboxStore: BrowserManager
    ) : Runnable {
        override fun run() {
            val inboxEntity = gson.fromJson(json, CSInboxEntity::class.java)
            AppContext2.appContext!!.applicationContext.getSharedPreferences("PREFERENCE_NAME_CLOUD_INBOX", 0).edit()
                .putString("CS_PREFERENCE_KEY_INBOX", json).apply()
            EventBus.getDefault().post(CSMessageInbox(inboxEntity))
        }
    }
}
