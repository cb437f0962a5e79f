/*
 * Sends collected analytics events and sessions to the tracking service in one request. The
 * constructor builds a Retrofit SessionApi over an OkHttp client with a header interceptor and, in
 * dev mode, body logging. fillResults joins the pre-serialized values of both maps into one JSON
 * document, encodes it with a minute timestamp and enqueues it, passing the keys of both maps to
 * the success or retry callback.
 */
package com.calvotro.ibetter

import com.calvotro.ibetter.ui.application.AppApplication
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType as parse
import okhttp3.OkHttpClient
import okhttp3.RequestBody as RequestPayload
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.gson.GsonConverterFactory

// Analytics 上传实现
class AnalyticsUploader(application: AppApplication, val devMode: Boolean) :
    ResultFiller {
    private val allowJsonBody = true
    private val interceptor = ApiHeaderInterceptor(application)
    private val analyticsService: SessionApi

    init {
        // Dev mode uses a separate endpoint and also logs full request and response bodies.
        // ServerConfig's setting moves either host onto the configured server.
        val baseURL = ServerConfig.url(if (devMode)
            "http://tracking-dev.example/"
        else
            "https://tracking.example/")
        val client =
            OkHttpClient.Builder().apply {
                retryOnConnectionFailure(true)
                connectTimeout(30, TimeUnit.SECONDS)
                // Because this interceptor is added before the logging one, in dev mode the logged
                // request already carries its changes.
                addInterceptor(interceptor)
                readTimeout(30, TimeUnit.SECONDS)
                if (devMode) {
                    addInterceptor(LoggingInterceptor().also { logging ->
                        logging.level = LoggingInterceptor.Level.BODY
                    })
                }
            }.build()
        analyticsService =
            RetrofitClient.Builder().apply {
                addConverterFactory(GsonConverterFactory.create(Gson()))
                client(client)
                baseUrl(baseURL)
            }.build().create(SessionApi::class.java)
    }

    override fun fillResults(
        eventData: LinkedHashMap<String, Any?>,
        sessionData: LinkedHashMap<String, Any?>,
        onSuccess: SuccessCallback,
        onFailure: RetryCallback
    ) {
        // The keys are copied before the request, so the callback gets the keys of the entries
        // that were sent whatever happens to the maps later.
        val eventResults = eventData.keys.toList()
        val sessionResults = sessionData.keys.toList()

        // Both maps must be non-empty, because each trailing-comma removal below assumes a value
        // was appended. With an empty map it would delete the opening bracket instead.
        if (eventData.isNotEmpty() && sessionData.isNotEmpty()) {
            val headers: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
            val builder = StringBuilder("{\"events\": [")
            for (event in eventData.values) {
                builder.append(event)
                builder.append(",")
            }
            builder.deleteCharAt(builder.length - 1)
            builder.append("],\"sessions\": [")
            for (session in sessionData.values) {
                builder.append(session)
                builder.append(",")
            }
            builder.deleteCharAt(builder.length - 1)
            // The milliseconds are divided by 1000 at scale 3, which is exact: 12345 ms becomes
            // "12.345".
            val timestampSeconds = BigDecimal(System.currentTimeMillis())
                .divide(BigDecimal(1000), 3, 4).toString()
            // trimIndent drops the blank first and last lines and the indent, so the body looks
            // like {"events": [e1,e2],"sessions": [s1],"timestamp": "12.345"}.
            val jsonFormatData = builder.append(
                """
                      ],"timestamp": "$timestampSeconds"}
        """.trimIndent()
            ).toString()
            val d: RequestPayload = if (devMode && !allowJsonBody) jsonFormatData.toRequestBody(
                "application/json".parse())
            else {
                // This is whole minutes since the epoch, so 120000 ms gives 2. The same value goes
                // into the IC-Post-At header and into encode.
                val timestamp = System.currentTimeMillis() / 60000
                headers["IC-Post-At"] = timestamp.toString()
                headers["IC-Post-Z"] = "1"
                val bytes = AppStateUtils.encode(
                    timestamp, jsonFormatData,
                    "track"
                )
                val mediaType = "application/json".parse()
                // The !! throws NullPointerException if encode returns null.
                bytes!!.toRequestBody(mediaType, 0, bytes.size)
            }
            analyticsService.ping(
                d, emptyMap(),
                headers
            ).enqueue(
                ItemsCallback(
                    onSuccess,
                    eventResults,
                    sessionResults,
                    onFailure
                )
            )
        } else {
            // If either map is empty nothing is sent, and the keys of both maps go straight to the
            // retry callback with false.
            onFailure.invoke(eventResults, sessionResults, false)
        }
    }
}
