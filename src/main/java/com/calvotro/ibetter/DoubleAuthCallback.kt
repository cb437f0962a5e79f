package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity
import java.io.IOException

class DoubleAuthCallback(val client: AppContext2, val callback: (CSDoubleAuthEntity?)->Unit) : ResponseCallback<String> {
    override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
        val callbackFun = callback
        val networkClient = client
        // An error body is also parsed as CSDoubleAuthEntity. If parsing fails the callback gets
        // null, and on this path it runs on the current thread instead of through
        // the main executor.
        val errorBody = response.errorBody()
        try {
            if (errorBody != null) {
                val responseBodyString = errorBody.string()
                var res: CSDoubleAuthEntity? = null
                try {
                    res = networkClient.gson!!.fromJson(responseBodyString, CSDoubleAuthEntity::class.java)
                } catch (e: Exception) {
                }
                callbackFun(res)
                return
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A missing body or a null gson yields a null entity.
        val entity = response.body()?.let { try {networkClient.gson?.fromJson(it, CSDoubleAuthEntity::class.java)  } catch (e: Exception) { e.printStackTrace() ;null} }
        ExecutorHelper.getMainExecutor().execute { callbackFun(entity) }
    }

    override fun onFailure(call: ApiCall<String>, t: Throwable) {
        // Network failures report null directly on the calling thread.
        callback(null)
    }

}
