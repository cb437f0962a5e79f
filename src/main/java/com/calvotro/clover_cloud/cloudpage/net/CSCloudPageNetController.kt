/*
 * Sends CloudPage HTTP requests over one OkHttp client built in the constructor, which adds the
 * auth interceptor, a per-host in-memory cookie jar and optional body logging. doRequest builds
 * raw OkHttp requests against baseHttpUrl for any method and can decode encoded responses.
 * requestGetPath and requestGetPathString issue GETs through the Retrofit service that shares the
 * same client. All three calls are synchronous and return the body as unsigned bytes or text.
 * Setting currentSlotId writes a header into the interceptor's map, so it affects later requests
 * made through any of them.
 */
package com.calvotro.clover_cloud.cloudpage.net

import android.content.Context
import android.util.Log
import com.chii.cldp.ExternalValue
import com.calvotro.clhaze.CLHaze
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.ibetter.AccountChecker
import com.calvotro.ibetter.AppContext2
import com.calvotro.ibetter.AuthInterceptor
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.ServerConfig
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

class CSCloudPageNetController(
    context: Context,
    val cloudNetController: AppContext2,
    val devEnvironment: Boolean = false,
    baseUrl: String = getDefaultCloudPageBaseUrl(devEnvironment),
    val definitionVersion: String? = null,
    val needLog: Boolean = true,
    enableStatetUxControl: Boolean = false
) {

    /**
     * The initializer sets the backing field directly, so the setter first runs after init has
     * created the interceptor; assigning null puts a null entry into the header map.
     */
    var currentSlotId: String? = null
        set(value) {
            field = value
            interceptor.headers["IC-Storage-Slot"] = value
        }

    companion object {
        const val DEFAULT_BASE_URL = "https://api.cloudpage.example/api/v2/"
        const val DEFAULT_BASE_URL_DEV = "https://api-dev.cloudpage.example/api/v2/"

        fun getDefaultCloudPageBaseUrl(devEnvironment: Boolean = false): String =
            ServerConfig.url(if (devEnvironment) DEFAULT_BASE_URL_DEV else DEFAULT_BASE_URL)

        /**
         * Initializes AccountChecker on first use, then prefers its configured cloudPageUrl and
         * falls back to the default for the chosen environment.
         */
        fun getCloudPageBaseUrl(context: Context, devEnvironment: Boolean = false): String {
            if (!AccountChecker.initialized) {
                AccountChecker.init(context)
            }
            return AccountChecker.cloudPageUrl ?: getDefaultCloudPageBaseUrl(devEnvironment)
        }
    }

    private val TAG = "CloudPageNetController"
    val baseHttpUrl: HttpUrl
    val interceptor: AuthInterceptor
    val okHttpClient: OkHttpClient
    private val commonService: CSCloudPageCommonService


    init {
// CloudPage 基础接口
        // Parsing here fails early on a malformed base URL, before any client is built.
        baseHttpUrl = baseUrl.toHttpUrl()

        interceptor = AuthInterceptor(
            context,
            "IBTR-8.1.0",
            cloudNetController,
            enableStatetUxControl
        )
        interceptor.extraHeadersEnabled = true
        // A fresh mutable LinkedHashMap replaces any existing headers, keeps insertion order, and
        // lets the currentSlotId setter add its key later.
        interceptor.headers = linkedMapOf(
            "IC-Cloud-V" to "2",
            "IC-App-V" to "IBTR-8.1.0"
        )
        val cookieHandler = object : CookieJar {

            // Keyed by host only, so cookies are shared across all paths and schemes of one host;
            // each response replaces that host's whole list, and nothing outlives this controller.
            private val cookieStore = HashMap<String, List<Cookie>>()

            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                val cookies = cookieStore[url.toUrl().host]
                return if (cookies != null) cookies else ArrayList()
            }

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                cookieStore[url.toUrl().host] = cookies
            }

        }
        // Retries on connection failure are off, so a dropped connection surfaces as an exception
        // instead of a silent resend.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .cookieJar(cookieHandler)
            .retryOnConnectionFailure(false)
        // Full body logging needs both this instance's needLog and the global debug flag.
        if (needLog && AnalyticsTracker.debugEnabled) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            clientBuilder.addInterceptor(httpLoggingInterceptor)
        }
        okHttpClient = clientBuilder.build()
        var retrofitClientBuilder: Retrofit.Builder
        // Retrofit rejects a base URL whose path does not end in '/', and in that case the default
        // URL for the environment is used instead; doRequest still builds from baseHttpUrl.
        try {
            retrofitClientBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseHttpUrl)
        } catch (e: Exception) {
            retrofitClientBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getDefaultCloudPageBaseUrl(devEnvironment))
        }
        val retrofitClient = retrofitClientBuilder.build()
        commonService = retrofitClient.create(CSCloudPageCommonService::class.java)
    }

    fun doRequest(
        path: String,
        method: String,
        urlParameters: Map<String, String>,
        data: ExternalValue?,
        decrypt: Boolean = false
    ): List<UByte>? {
        // Drops one leading slash so the path appends under the base path: a base ending in
        // api/v2/ with "/items" gives api/v2/items rather than api/v2//items.
        val formatPath = if (path.startsWith("/")) {
            val sb = StringBuilder(path.length - 1)
            sb.append(path, 0, 0)
            sb.append(path, 1, path.length)
            sb.toString()
        } else path
        val formatMethod = method.uppercase()
        // 创建底层请求（非 Retrofit 接口生成的）
        val urlBuilder = (baseHttpUrl.toString() + formatPath).toHttpUrl()
            .newBuilder()
        val requestBody: RequestBody?
        if (formatMethod == "GET" || formatMethod == "HEAD") {
            // For GET and HEAD, data is read as a JSON object of strings and sent as query
            // parameters; malformed JSON or null data leaves an empty map, and urlParameters are
            // applied last so they win on key clashes, e.g. data {"a":"1"} with a=2 yields ?a=2.
            val params = (data?.stringValue()?.let {
                try {
                    val token = object : TypeToken<Map<String, String>>() {}.type
                    Gson().fromJson<MutableMap<String, String>?>(it, token)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            }) ?: mutableMapOf()
            params.putAll(urlParameters)
            for (param in params) {
                urlBuilder.addQueryParameter(param.key, param.value)
            }
            requestBody = null
        } else {
            val mediaType = "application/json; charset=utf-8".toMediaType()
            // Other methods send data's string as a JSON body; with null data the body is null,
            // which OkHttp refuses for methods that require a body, such as POST.
            requestBody = data?.stringValue()?.let { it.toRequestBody(mediaType) }
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Connection", "close")
            .method(formatMethod, requestBody)
            .build()

        val requestMessage = { "doRequest: $request" }
        if (AnalyticsTracker.debugEnabled) {
            requestMessage()
        }
        // Blocks the calling thread, and network errors propagate to the caller; the body is read
        // for any HTTP status, including errors.
        val response = okHttpClient.newCall(request).execute()
        // Decoding applies only when decrypt is set and Content-Type mentions clhaze; other bodies
        // are returned as received.
        val responseBody = if (decrypt) {
            response.body?.bytes()?.let { bytes ->
                val contentType = response.headers.get("Content-Type")
                val contentTypeMessage = { contentType.toString() }
                if (AnalyticsTracker.debugEnabled) {
                    contentTypeMessage()
                }
                // clhaze 编码的响应需要先解码再解压
                if (contentType != null && contentType.contains("clhaze")) {
                    val timeHeader = response.headers.get("ICTY-Time")
                    // The ICTY-Time header supplies the salt's timestamp in seconds; without it
                    // the current time is used.
                    val timestamp = timeHeader?.toInt()
                        ?: (System.currentTimeMillis() / 1000).toInt()
                    try {
                        CLHaze.decode("icty", bytes, CLHaze.getApiSalt(timestamp)).let {
                            CLHaze.Inflate(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else bytes
            }?.toUByte()
        } else response.getBodyBytes()
        return responseBody
    }

    /**
     * Unlike doRequest, catches every failure and returns null; Retrofit's body() is null for
     * non-2xx responses, so those also give null.
     */
    fun requestGetPath(
        path: String,
        queryMap: Map<String, String> = emptyMap()
    ): List<UByte>? {
        val result: List<UByte>?
        try {
            // The path is passed as encoded, so its slashes stay path separators relative to the
            // base URL instead of being escaped.
            val response = commonService.requestUrl(path, queryMap).execute()
            result = response.getBodyBytes()
        } catch (e: Exception) {
            e.printStackTrace()
            if (AnalyticsTracker.debugEnabled) {
                Log.e(TAG, "requestGetPath error", e)
            }
            return null
        }
        return result
    }

    /**
     * Returns the text of a successful response, or null on any exception or non-2xx status.
     */
    fun requestGetPathString(path: String, queryMap: Map<String, String> = emptyMap()): String? {
        try {
            val response = commonService.requestUrl(path, queryMap).execute()
            val body = response.body()
            val errorBytes = response.errorBody()?.bytes()?.toUByte()
            return body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun Response.getBodyBytes(): List<UByte>? =
        body?.bytes()?.toUByte()

    private fun retrofit2.Response<ResponseBody>.getBodyBytes(): List<UByte>? =
        body()?.bytes()?.toUByte()

    /**
     * Reinterprets each signed byte as unsigned, so -1 becomes 255 and 127 stays 127.
     */
    private fun ByteArray.toUByte(): List<UByte> =
        asList().map { it.toUByte() }

}
