package com.calvotro.ibetter

/**
 * Reports the items back whatever the outcome; the flag is true only for HTTP 422.
 */
class ItemsCallback(
    factory: ItemFilter.Factory,
    @JvmField val items: ArrayList<Any>,
    @JvmField val pending: ArrayList<Any>,
    @JvmField val resultCallback: ItemFilter.Callback
) : ResponseCallback<Placeholder> {

    override fun onFailure(call: ApiCall<Placeholder>, t: Throwable) {
        // A transport failure is reported the same as a non-422 response.
        resultCallback(items, pending, false)
    }

    override fun onResponse(call: ApiCall<Placeholder>, response: ApiResponse<Placeholder>) {
        val inner = response.raw
        val value: Int
        if (inner.isSuccessful) {
            value = inner.code
            val unused = response.body
        } else {
            value = inner.code
        }

        resultCallback(items, pending, value == 422)
    }
}
