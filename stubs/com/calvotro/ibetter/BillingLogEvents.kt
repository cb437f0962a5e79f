// Stands in for Play Billing's API log events (part of the billing client, not served): the
// operation and, for a failure, the reason and the result, as text for the billing log.
package com.calvotro.ibetter

import com.android.billingclient.api.BillingResult

object BillingLogEvents {
    @JvmStatic
    fun success(operation: Int): String = "operation $operation succeeded"

    @JvmStatic
    fun failure(reason: Int, operation: Int, result: BillingResult): String =
        "operation $operation failed ($reason): ${result.a} ${result.b}"
}
