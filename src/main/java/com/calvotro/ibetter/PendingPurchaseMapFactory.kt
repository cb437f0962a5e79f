/*
 * Returns a fresh empty HashMap per call for the lazy pendingPurchases.
 */
package com.calvotro.ibetter

import java.util.HashMap

object PendingPurchaseMapFactory : Function0<HashMap<Any, Any>> {
    override fun invoke(): HashMap<Any, Any> = HashMap()
}
