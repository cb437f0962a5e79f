/*
 * Builds and sends the account, inbox and session requests of the cloud client through a UserCloud
 * service and routes the replies back. Several methods serialize a BodyModel or a mark-paid
 * request to JSON with the shared Gson. They encode it with a seconds timestamp that also goes
 * into the IC-Post-At header, then hand the Retrofit call to enqueueUsersCall. That helper
 * forwards each response or failure to the caller's callback and then gives each non-null body,
 * tagged with a path label, to cloudNetController. The inbox and session methods skip that helper
 * and enqueue their calls directly.
 */
package com.calvotro.clover_cloud.net_controller

import android.content.Context
import android.graphics.Bitmap
import com.calvotro.clover_cloud.models.CSDeviceInfoModel
import com.calvotro.clover_cloud.models.CSMarkPaidRequest
import com.calvotro.clover_cloud.models.CSSessionEntity
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import com.calvotro.ibetter.AppContext2
import com.calvotro.ibetter.AppStateUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.calvotro.ibetter.DebugConfig
import okhttp3.RequestBody as RequestPayload
import okhttp3.RequestBody.Companion.toRequestBody
import com.calvotro.ibetter.ResponseCallback
import okhttp3.ResponseBody as ResponseContent
import com.calvotro.ibetter.UserCloud
import com.calvotro.ibetter.getDeviceId
import com.calvotro.ibetter.toSeconds
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.ByteArrayOutputStream
import java.io.IOException

object CSUserController {

    private const val TAG = "CSUserController"
    /**
     * Receives, through passToLocal, every non-null body from calls routed through
     * enqueueUsersCall; while it is null those bodies are only delivered to the callbacks.
     */
    var cloudNetController: AppContext2? = null

    /**
     * Sends login, password and device info to the double-authentication endpoint, with an encoded
     * body and timestamp headers.
     */
    @JvmStatic
    fun doubleCheckUserAuth(userService: UserCloud, callback: ResponseCallback<String>, username: String,
                            passWord: String, deviceInfo: CSDeviceInfoModel) {
        val user = UserModel(login = username, password = passWord)
        val bodyModel = BodyModel(user, deviceInfo)
        val jsonString = gson.toJson(bodyModel)
        // debug trace: the message is only built when debugging is enabled
        val message = { "doubleCheckUserAuth jsonString:$jsonString" }
        if (DebugConfig.isDebug) {
            message()
        }

        // One timestamp is taken and used for both the body encoding and the IC-Post-At header, so
        // the two always agree; reading the clock twice could give different seconds.
        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.doubleAuthenticate(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), HashMap())
        enqueueUsersCall(call, "users/double_authenticate", callback)
    }

    /**
     * The path is only a label handed to passToLocal with the body; every caller in this object
     * keeps the default needPassToLocal of true.
     */
    private fun enqueueUsersCall(apiCall: ApiCall<String>, path: String, callback: ResponseCallback<String>,
                                 needPassToLocal: Boolean = true) {
        apiCall.enqueue(object : ResponseCallback<String> {

            override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
                // The caller's callback runs first, before the body is handed to
                // cloudNetController.
                callback.onResponse(call, response)
                val responseString = response.body()
                val message = { "enqueueUsersCall path：$path responseString：$responseString" }
                if (DebugConfig.isDebug) {
                    message()
                }
                // Retrofit gives a null body for unsuccessful HTTP responses, so only successful
                // replies reach passToLocal; failures in onFailure are never passed there.
                if (responseString != null && needPassToLocal) {
                    cloudNetController?.passToLocal(responseString, path)
                }
            }

            override fun onFailure(call: ApiCall<String>, t: Throwable) {
                callback.onFailure(call, t)
            }
        })
    }

    /**
     * Encodes the JSON with the timestamp and the "icty" argument; if encode yields null, null is
     * returned and passed on as the request body.
     */
    private fun generateEncodedRequestBody(jsonString: String, timestamp: Long): RequestPayload? {
        val bytes = AppStateUtils.encode(timestamp, jsonString, "icty")
        return bytes?.toRequestBody(contentType = "application/json".toMediaTypeOrNull())
    }

    /**
     * Connection: close asks the server to close the connection after replying, per HTTP/1.1.
     */
    private fun generateRequestBodyHeader(timestamp: Long): Map<String, String> {
        return mapOf("IC-Post-At" to timestamp.toString(),
                "IC-Post-Z" to "1",
                "Connection" to "close")
    }

    /**
     * Same flow as doubleCheckUserAuth, but the user carries only the login, no password.
     */
    @JvmStatic
    fun getUserAuthPolicy(userService: UserCloud, callback: ResponseCallback<String>, username: String,
                          deviceInfo: CSDeviceInfoModel) {
        val user = UserModel(login = username)
        val bodyModel = BodyModel(user, deviceInfo)
        val jsonString = gson.toJson(bodyModel)
        val message = { "getUserAuthPolicy jsonString:${jsonString}" }
        if (DebugConfig.isDebug) {
            message()
        }

        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.getAuthPolicy(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), HashMap())
        enqueueUsersCall(call, "users/double_authenticate_policy", callback)
    }

    /**
     * Unlike the other encoded calls, this one forwards caller-supplied headers as the third
     * argument, falling back to an empty map when they are null.
     */
    @JvmStatic
    fun markPaid(userService: UserCloud, callback: ResponseCallback<String>, packageName: String?,
                 productId: String?, receiptData: String?, headers: MutableMap<String, String>?) {
        val requestHeaders = headers ?: HashMap()
        val markPaidRequest = CSMarkPaidRequest(packageName, productId, receiptData)
        // Gson by default leaves out null fields, so any null package name, product id or receipt
        // is absent from the JSON rather than written as null.
        val jsonString = gson.toJson(markPaidRequest)
        val message = { "markPaid jsonString:$jsonString productId:$productId packageName:$packageName" }
        if (DebugConfig.isDebug) {
            message()
        }

        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.markPaid(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), requestHeaders)
        enqueueUsersCall(call, "users/mark_paid", callback)
    }

    /**
     * Sends no encoded body, only the device id and the optional params map, which becomes empty
     * when null.
     */
    @JvmStatic
    fun putDevicesInfo(userService: UserCloud, context: Context, callback: ResponseCallback<String>, params: Map<String, String>?) {
        val deviceId = getDeviceId(context)
        // The device id is used both in the request and in the path label, for example
        // "users/devices/abc" for id "abc"; the device's fields go as form-style query values.
        val call = userService.putDevice(deviceId, HashMap(), params ?: HashMap())
        enqueueUsersCall(call,"users/devices/$deviceId", callback)
    }

    /**
     * Fetches the current user; the reply is passed to local under "users/current".
     */
    @JvmStatic
    fun refreshUser(userService: UserCloud, callback: ResponseCallback<String>) {
        val call = userService.getCurrentUser()
        enqueueUsersCall(call, "users/current", callback)
    }

    /**
     * Inbox calls return raw response bodies and go straight to the caller, so nothing from them
     * reaches cloudNetController.
     */
    @JvmStatic
    fun requestInbox(userService: UserCloud, callback: ResponseCallback<ResponseContent>?) {
        val call = userService.getInbox()
        call.enqueue(callback)
    }

    @JvmStatic
    fun requestInboxReaded(userService: UserCloud, token: String, callback: ResponseCallback<ResponseContent>?) {
        val call = userService.markInboxRead(token)
        call.enqueue(callback)
    }

    fun requestInboxCount(userService: UserCloud, callback: ResponseCallback<ResponseContent>?) {
        val call = userService.getInboxCount()
        call.enqueue(callback)
    }

    /**
     * Calls the listener at most once, and only when the body parses into a CSSessionEntity.
     */
    @JvmStatic
    fun requestSessionCookie(userService: UserCloud, callback: OnSessionResponseListener, type: String?, headers: MutableMap<String, String>?) {
        val call = userService.getSession(type)
        call.enqueue(object : ResponseCallback<String> {
            override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
                val gson = Gson()
                val jsonString = try {
                    response.body()
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
                // A null body, a JSON parse error or a null parse result (Gson returns null for
                // empty input) all end silently without calling the listener.
                if (jsonString != null) {
                    val sessionCookie: CSSessionEntity? = try {
                        gson.fromJson(jsonString, CSSessionEntity::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    // For an m_session of "abc" the listener receives the cookie
                    // "_clean_session=abc" together with the entity's domain.
                    sessionCookie?.let { callback.onSessionLoad("_clean_session=${it.m_session}", it.domain) }
                }
            }

            // Network failures are dropped, so the listener hears nothing in that case.
            override fun onFailure(call: ApiCall<String>, t: Throwable) = Unit
        })
    }

    @JvmStatic
    fun signInWithName(userService: UserCloud, callback: ResponseCallback<String>, username: String?, password: String?, deviceInfo: CSDeviceInfoModel) {
        // A null username or password returns without sending anything or calling the callback.
        if (username == null || password == null) {
            return
        }

        val user = UserModel(login = username, password = password)
        val bodyModel = BodyModel(user, deviceInfo)
        val jsonString = gson.toJson(bodyModel)
        val message = { "signInWithName jsonString:$jsonString" }
        if (DebugConfig.isDebug) {
            message()
        }

        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.signIn(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), HashMap())
        enqueueUsersCall(call, "users/sign_in", callback)
    }

    @JvmStatic
    fun signOutWithToken(userService: UserCloud, callback: ResponseCallback<String>, authToken: String?, headers: MutableMap<String, String>?) {
        // With no token nothing is sent and the callback is never called.
        authToken ?: return

        val tokenMap = hashMapOf("auth_token" to authToken)
        // Caller headers are merged after the token, so a header named auth_token replaces the
        // given token; for example {auth_token: "b"} over token "a" sends "b".
        headers?.let { tokenMap.putAll(it) }
        val call = userService.signOut(tokenMap)
        enqueueUsersCall(call, "users/sign_out", callback)
    }

    @JvmStatic
    fun signUpWithName(userService: UserCloud, callback: ResponseCallback<String>, username: String?, email: String?, password: String?, deviceInfo: CSDeviceInfoModel) {
        // Any null among username, email and password returns without a request or a callback.
        if (username == null || email == null || password == null) {
            return
        }

        // The confirmation field is filled with the same password, so the two always match.
        val user = UserModel(email = email, username = username, password = password, confirm_password = password)
        val bodyModel = BodyModel(user, deviceInfo)
        val jsonString = gson.toJson(bodyModel)
        val message = { "signUpWithName jsonString:$jsonString" }
        if (DebugConfig.isDebug) {
            message()
        }

        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.signUp(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), HashMap())
        enqueueUsersCall(call, "users", callback)
    }

    @JvmStatic
    fun updateAvatar(userService: UserCloud, callback: ResponseCallback<String>, bitmap: Bitmap?) {
        // The key holds more than a field name: its embedded quotes close the name and add a
        // filename attribute when the key is written into a quoted part header.
        uploadUserImage(userService, callback, "user[avatar]\"; filename=\"avatar.jpg", bitmap)
    }

    @JvmStatic
    fun updateCover(userService: UserCloud, callback: ResponseCallback<String>, bitmap: Bitmap?) {
        uploadUserImage(userService, callback, "user[cover]\"; filename=\"cover.jpg", bitmap)
    }

    /**
     * canSendEmail defaults to false; only the nickname and the info block with bio and location
     * are set on the user.
     */
    @JvmStatic
    fun updateUser(userService: UserCloud, callback: ResponseCallback<String>, nickName: String, bio: String, location: String,
                   deviceInfo: CSDeviceInfoModel, canSendEmail: Boolean = false) {
        val queryMap = HashMap<String, String>()
        // When canSendEmail is true the query map carries raw=1; otherwise it is sent empty.
        if (canSendEmail) {
            queryMap["raw"] = "1"
        }

        val userInfoModel = UserInfoModel(bio = bio, location = location)
        val user = UserModel(nickname = nickName, info = userInfoModel)
        val bodyModel = BodyModel(user, deviceInfo)
        val jsonString = gson.toJson(bodyModel)
        val message = { "updateUser jsonString:$jsonString" }
        if (DebugConfig.isDebug) {
            message()
        }

        val timestamp = System.currentTimeMillis().toSeconds()
        val call = userService.updateUser(generateEncodedRequestBody(jsonString, timestamp), generateRequestBodyHeader(timestamp), queryMap)
        enqueueUsersCall(call, "users", callback)
    }

    /**
     * A null key or bitmap returns without a request or a callback.
     */
    @JvmStatic
    fun uploadUserImage(userService: UserCloud, callback: ResponseCallback<String>, fileKey: String?, bitmap: Bitmap?) {
        fileKey ?: return
        bitmap ?: return

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 has no effect; the whole image is
        // compressed into memory before upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val bytes = stream.toByteArray()
        // The bytes become a single part keyed by fileKey in the upload map.
        val data = bytes.toRequestBody(contentType = "multipart/form-data".toMediaTypeOrNull())
        val dataMap = hashMapOf(fileKey to data)
        val call = userService.uploadImage(dataMap)
        enqueueUsersCall(call, "users", callback)
    }

    /**
     * Shared Gson used by all the serializing methods; it is created when the object is
     * initialized, before any of them can run.
     */
    val gson = Gson()

    /**
     * Implemented by callers of requestSessionCookie to receive the built cookie string and its
     * domain.
     */
    interface OnSessionResponseListener {
        fun onSessionLoad(cookie: String, domain: String)
    }
}
