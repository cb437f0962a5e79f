package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

import android.content.Context
import android.content.SharedPreferences
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * An implementation of [ResponseCallback] that is responsible for handling the response of the
 * refresh user API request.
 *
 * @param session The session manager that is used to update the user and save the products.
 */
class RefreshUserCallback(val session: BrowserManager) : ResponseCallback<String> {

    /**
     * A function that will be called when the user refresh request fails.
     *
     * @param call The call that was made.
     * @param t The throwable that was thrown.
     */
    override fun onFailure(call: ApiCall<String>, t: Throwable) {
    }

    /**
     * A function that will be called when the user refresh request succeeds.
     *
     * @param call The call that was made.
     * @param response The response that was received.
     */
    override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
        // A null body or a failed parse leaves refreshUserData null, and then nothing is updated
        // or stored.
        val json = response.body()
        var refreshUserData: CSRefreshUserEntity? = null
        if (json != null) {
            try {
                refreshUserData = session.gson?.fromJson(
                    json, CSRefreshUserEntity::class.java
                )
            } catch (ignore: JsonParseException) {
                ignore.printStackTrace()
            }
        }
        if (refreshUserData != null) {
            session.postUserRefresh(refreshUserData.user)
            CloudSyncBase.saveUser(
                AppContext2.appContext!!, refreshUserData.user
            )
            // Null when the response has no credentials. Storing null under a key removes it from
            // the preferences.
            val credentialsJsonString = refreshUserData.storageAccessCredentials?.let {
                Gson().toJson(it)
            }
            val sharedPref: SharedPreferences =
                AppContext2.appContext!!.applicationContext.getSharedPreferences(
                    "PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE
                )
            // apply() writes asynchronously, so a read right after still sees the new value in
            // memory.
            sharedPref.edit().putString("CKUAC", credentialsJsonString).apply()
            session.saveProducts(refreshUserData.products_info)
        }
    }
}
