package com.calvotro.ibetter

/**
 * Ignores both outcomes, for calls whose result doesn't matter.
 */
internal class EmptyCallback : ResponseCallback<ResponseContent> {
    override fun onFailure(call: ApiCall<ResponseContent>, t: Throwable) {}
    override fun onResponse(call: ApiCall<ResponseContent>, response: ApiResponse<ResponseContent>) {}
}
