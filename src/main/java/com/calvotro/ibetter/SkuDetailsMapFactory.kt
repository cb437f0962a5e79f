package com.calvotro.ibetter

import java.util.HashMap

/**
 * Supplies the backing map for the lazy skuDetailsCache.
 */
object SkuDetailsMapFactory : Function0<HashMap<Any, Any>> {
    override fun invoke(): HashMap<Any, Any> = HashMap()
}
