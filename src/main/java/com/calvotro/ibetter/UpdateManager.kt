/*
 * Sets up the network client for update checks, builds the update URL with its query parameters,
 * and shows the result of an update check. Callers must set context first, because buildHeaders,
 * buildUrl and showUpdateDialog all read it with a non-null assertion. initServices must run
 * before api is used. The companion instance field holds one shared manager.
 */
package com.calvotro.ibetter

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.CSMessageUpdateInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson

import java.util.HashMap
import java.util.concurrent.TimeUnit

abstract class UpdateManager {
    @JvmField
    var context: Context? = null
    @JvmField
    var retrofit: RetrofitClient? = null
    @JvmField
    var api: UpdateApi? = null
    @JvmField
    var initialized = false

    /**
     * Builds each piece only while it is still null, so repeated calls reuse the same client and
     * api. Retrofit is built first because api is created from it.
     */
    fun initServices() {
        if (retrofit == null) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.retryOnConnectionFailure(true)
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
            val adapterBuilder = RetrofitClient.Builder()
            adapterBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            adapterBuilder.client(clientBuilder.build())
            adapterBuilder.baseUrl(ServerConfig.url("https://cdn.example/app/"))
            retrofit = adapterBuilder.build()
        }
        if (api == null) {
            api = retrofit!!.create(UpdateApi::class.java)
        }
    }

    /**
     * Each entry becomes a query parameter in buildUrl. The lang value comes from the
     * cs_app_locale string resource.
     */
    fun buildHeaders(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["app_ver"] = "101"
        params["lang"] = context!!.getString(R.string.cs_app_locale)
        params["vendor"] = "googleplay"
        return params
    }

    /**
     * For an endpoint URL u, this yields u plus app_ver=101, lang and vendor=googleplay as encoded
     * query parameters. Their order follows the HashMap iteration order.
     */
    fun buildUrl(endpoint: UpdateConstants.UrlType): String {
        val params = buildHeaders()
        val builder = Uri.parse(UpdateConstants.getUrl(endpoint, "ibetter_android")).buildUpon()
        for (key in params.keys) {
            builder.appendQueryParameter(key, params[key])
        }
        return builder.toString()
    }

    /**
     * A null info does nothing. An info with details opens a dialog. Otherwise isSuccess chooses
     * the "already updated" toast over the "update failed" one.
     */
    fun showUpdateDialog(activity: BaseActivity, info: CSMessageUpdateInfo?) {
        if (info == null) {
            return
        }
        // 取消, 忽略, 已经最新版了, 升级失败
        val cancel = context!!.getString(R.string.cancel)
        val ignore = context!!.getString(R.string.cs_ignore)
        val already = context!!.getString(R.string.cs_already_updated)
        val failed = context!!.getString(R.string.cs_update_failed)
        if (info.info != null) {
            val updateInfo = info.info
            val builder = AlertDialog.Builder(activity)
            // Confirm runs UpdatePositiveListener with the app's package name, ignore runs
            // UpdateNegativeListener, and cancel only closes the dialog.
            builder.setTitle(updateInfo!!.title).setMessage(updateInfo.desc)
                .setPositiveButton(
                    updateInfo.confirm, UpdatePositiveListener(
                        updateInfo, activity, "com.calvotro.ibetter"
                    )
                )
                .setNegativeButton(cancel, null)
                .setNeutralButton(ignore, UpdateNegativeListener(activity, updateInfo))
                .show()
        } else if (info.isSuccess) {
            Toast.makeText(activity, already, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, failed, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmField
        var instance: UpdateManager? = null
    }
}
