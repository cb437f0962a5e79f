/*
 * Single-method callback interface that receives an ApiResult and can be written as a lambda.
 */
package com.calvotro.ibetter

public fun interface ResultCallback4 {
    public fun onResult(result: ApiResult)
}
