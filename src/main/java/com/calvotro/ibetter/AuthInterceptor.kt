/*
 * OkHttp interceptor that adds device, locale, app and auth-token headers to each outgoing
 * request, plus optional static and computed extra headers, and then forwards it. When
 * syncTimeEnabled is set, it reads a sync-time header from the reply and, if that header is
 * present, rewraps the body so the value travels with it. On a 401 reply it reads the error body
 * without consuming it, decoding it first when both the sync time and secret are set. It then
 * notifies the listener with a user state that asks for either a double-auth check or a logout.
 * The public mutable fields are read on every call, so changes apply to later requests.
 */
package com.calvotro.ibetter

import android.content.Context
import android.os.Build
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.CSErrorEntity
import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import java.util.LinkedHashMap
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource

class AuthInterceptor(
    @JvmField val mContext:Context,
    @JvmField val appId: String?,
    @JvmField val mCSCloudNetController:AppContext2,
    @JvmField val checkDoubleAuthPolicy:Boolean)
    : Interceptor {

    @JvmField var syncTimeHeaderName: String? = null

    init{mCSCloudNetController.token}


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain):Response {
        var request: Request = chain.request()
        // Only Accept uses header(), which replaces any value already present; the other headers
        // use addHeader and can duplicate names already on the request. The device string is
        // URL-encoded so that model names stay a valid header value.
        request = request.newBuilder()
                .addHeader("IC-Device",
                        URLEncoder.encode("android-" + Build.MODEL + "-" + Build.VERSION.RELEASE, "UTF-8"))
                .header("Accept", "application/json")
                .addHeader("IC-Locale", mContext.getString(R.string.cs_ic_locale))
                .apply {
                    if (appId != null) {
                        addHeader("IC-App", appId)
                        addHeader("IC-Auth-App", appId)
                    }
                }
                .apply {
                    try {
                        // A null token still produces the header with an empty value, while an
                        // IllegalArgumentException from reading the token leaves the header out.
                        val token = mCSCloudNetController.token
                        addHeader("IC-Auth-Token", token ?: "")
                    } catch (e: IllegalArgumentException) {
                    }
                }

                .apply {
                    // Static headers are added before dynamic ones; addHeader keeps duplicate
                    // names rather than replacing them. Both are sent only with extraHeadersEnabled.
                    if(extraHeadersEnabled && this@AuthInterceptor.headers.isNotEmpty()) {
                        for(key in this@AuthInterceptor.headers.keys) this@AuthInterceptor.headers[key]?.let {
                            addHeader(key,it)
                        }
                    }
                }

                .apply {
                    // Each supplier is invoked once per request, so its value is computed at send
                    // time.
                    dynamicHeaders.takeIf {
                        extraHeadersEnabled && it.isNotEmpty()
                    }?.apply{
                        for(key in keys) get(key)?.apply {
                            addHeader(key,this())
                        }
                    }
                }.build()
        var response: Response = chain.proceed(request)
        val timeHeader = if(syncTimeEnabled) {
            val builder = response.newBuilder()
            // The name is defaulted on first use, so a name assigned before the first response is
            // kept.
            if (syncTimeHeaderName == null) {
                syncTimeHeaderName = "CL-SYNC-Time"
            }
            val time=response.header(syncTimeHeaderName!!)
            // The body is wrapped only when the header is present; otherwise the rebuilt response
            // keeps its original body.
            if (time != null) builder.body(ResponseBodyWrapper(response.body).also {
                it.syncTime = time
            })
            response = builder.build()
            time
        } else null

        if (response.code == 401) {
            var errorEntity: CSErrorEntity? = null
            try {
                // peekBody copies the body, so the caller can still read it. With both a sync time
                // and a secret, the bytes are decoded using the time as an integer. A non-numeric
                // time or unparsable JSON lands in the catch and leaves errorEntity null.
                var body = if(timeHeader!=null&&secret!=null) {
                    val bytes = response.peekBody(Long.MAX_VALUE).bytes()
                    CloudSyncBase.decodePayload(timeHeader.toInt(), secret!!, bytes)
                }
                else response.peekBody(Long.MAX_VALUE).string()
                errorEntity = Gson().fromJson(body, CSErrorEntity::class.java)
            } catch (e: Exception) {
            }
            // The user state is sent even when no error body could be parsed.
            val userState = CSMessageUserState(mContext.getString(R.string.cs_user_sign_in_error))
            if (errorEntity != null) {
                userState.setErrorEntity(errorEntity)
            }
            // Exactly one of the two flags is set, chosen by the constructor option.
            if (checkDoubleAuthPolicy){
                userState.setNeedCheckDoubleAuthPolicy(true)
            } else {
                userState.setNeedLogOut(true)
            }
            listener?.onUserStateChanged(userState)
        }
        return response
    }

    @JvmField var extraHeadersEnabled = false
    @JvmField var headers=LinkedHashMap<String,String?>()
    @JvmField val dynamicHeaders =LinkedHashMap<String,()->String>()

    /**
     * Forwards every call to the wrapped body and adds only the syncTime field.
     */
    class ResponseBodyWrapper(@JvmField val delegate: ResponseBody?) : ResponseBody() {
        @JvmField var syncTime: String? = null
        override fun contentType(): MediaType? {
            return delegate!!.contentType()
        }

        override fun contentLength(): Long {
            return delegate!!.contentLength()
        }

        override fun source(): BufferedSource {
            return delegate!!.source()
        }

        override fun close() {
            delegate!!.close()
        }
    }

    @JvmField var secret: String?=null
    @JvmField var syncTimeEnabled=false
    @JvmField var listener: AppContext2.Listener? = null
}
