/*
 * Retrofit callback that ignores both the response and any failure, so a call enqueued with it has
 * no observable outcome.
 */
package com.calvotro.ibetter

import okhttp3.ResponseBody as ResponseContent
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

internal class EmptyCallback : ResponseCallback<ResponseContent> {
    override fun onFailure(call: ApiCall<ResponseContent>, t: Throwable) {}
    override fun onResponse(call: ApiCall<ResponseContent>, response: ApiResponse<ResponseContent>) {}
}
