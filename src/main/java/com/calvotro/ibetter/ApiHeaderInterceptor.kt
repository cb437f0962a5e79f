/*
 * Adds device, app, locale and JSON headers to every outgoing request; when the response carries a
 * Cl-Time header, its body is swapped for a wrapper that holds that value.
 */
package com.calvotro.ibetter

import android.content.res.Resources
import android.util.Base64
import com.calvotro.clover_app.R
import com.calvotro.ibetter.ui.application.AppApplication
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Response

class ApiHeaderInterceptor(application: AppApplication) : Interceptor {
  /**
   * Read once at construction, so a later locale change is not picked up.
   */
  val locale = application.getString(R.string.cs_app_locale)

  override fun intercept(chain: Interceptor.Chain): Response {
    // Throws when the session configuration has not been initialized yet
    AppGlobals.sessionConfiguration
    val density = Resources.getSystem().getDisplayMetrics().density
    val model = android.os.Build.MODEL
    val brand = android.os.Build.BRAND
    // NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot contain.
    val userAgent = Base64.encodeToString((brand + ' ' + model).toByteArray(), Base64.NO_WRAP)

    return chain.proceed(
      chain.request().newBuilder()
        .addHeader("IC-Device", URLEncoder.encode("android-" + model + "-" + android.os.Build.VERSION.RELEASE, "UTF-8"))
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")
        .header("IC-App", "IBTR-8.1.0")
        .header("IC-App-V", "IBTR-101")
        .header("User-Agent", "CLAnalytics/1.0 (" + userAgent + "; Android " + android.os.Build.VERSION.SDK_INT + "; Scale/" + density + ")")
        .addHeader("IC-Locale", locale)
        .build()
    ).let { response ->
      response.newBuilder().apply {
        response.header("Cl-Time")?.let {
          AuthInterceptor.ResponseBodyWrapper(response.body).let { timedResponse ->
            timedResponse.syncTime = it
            body(timedResponse)
          }
        }
      }.build()
    }
  }
}
