package com.calvotro.ibetter

/**
 * Fills results from the parameter and replacement maps, reporting through callback and totals.
 */
interface ResultFiller {
    fun fillResults(
        paramMap: LinkedHashMap<*, *>,
        replaceVarMap: LinkedHashMap<*, *>,
        callback: FillRequest.Callback,
        totalMap: FillRequest.Totals,
    )
}
