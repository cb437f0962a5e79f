/*
 * Declares one operation that takes parameter and replacement-variable maps plus success and retry
 * callbacks.
 */
package com.calvotro.ibetter

interface ResultFiller {
    fun fillResults(
        paramMap: LinkedHashMap<String, Any?>,
        replaceVarMap: LinkedHashMap<String, Any?>,
        callback: SuccessCallback,
        totalMap: RetryCallback,
    )
}
