package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

/**
 * Reports the items back whatever the outcome: a success to factory, anything else to
 * resultCallback, whose flag is true only for HTTP 422.
 */
class ItemsCallback(
    @JvmField val factory: SuccessCallback,
    @JvmField val items: List<String>,
    @JvmField val pending: List<String>,
    @JvmField val resultCallback: RetryCallback
) : ResponseCallback<Placeholder> {

    override fun onFailure(call: ApiCall<Placeholder>, t: Throwable) {
        // A transport failure is reported the same as a non-422 response.
        resultCallback(items, pending, false)
    }

    override fun onResponse(call: ApiCall<Placeholder>, response: ApiResponse<Placeholder>) {
        val inner = response.raw()
        val value: Int
        if (inner.isSuccessful) {
            value = inner.code
            val unused = response.body()
            factory(items, pending)
            return
        } else {
            value = inner.code
        }

        resultCallback(items, pending, value == 422)
    }
}
