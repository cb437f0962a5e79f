/*
 * Retrofit callback whose behaviour depends on kind. With kind 0, the target is an Activity: a
 * failure cancels the call and shows a network error toast, and a signed response starts an
 * AlipayPayTask on a new thread. With any other kind, the target is a suspended continuation,
 * which is resumed with either the response or the throwable.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.widget.Toast
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.CSSignedModel
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : ResponseCallback<Any?> {
    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        when (kind) {
            0 -> {
                call.cancel()
                val activity = target as Activity
                Toast.makeText(activity, activity.getString(R.string.cs_pay_network_error), 0).show()
            }
            else -> {
                (target as CancellableContinuation<Any?>).resumeWith(kotlin.Result.failure(t))
            }
        }
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        when (kind) {
            0 -> {
                val signedModel = response.body() as CSSignedModel?
                if (signedModel != null && signedModel.req_params != null) {
                    val activity = target as Activity
                    val alipayHelper = AlipayPayManager.getInstance(activity)
                    Thread(AlipayPayTask(alipayHelper, activity, signedModel.req_params, signedModel.src_id)).start()
                }
            }
            else -> {
                (target as CancellableContinuation<Any?>).resumeWith(kotlin.Result.success(response))
            }
        }
    }
}
