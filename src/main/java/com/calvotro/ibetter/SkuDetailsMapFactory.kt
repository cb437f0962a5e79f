package com.calvotro.ibetter

import androidx.lifecycle.MutableLiveData
import java.util.HashMap

/**
 * Supplies the live backing map for the lazy skuDetailsCache.
 */
object SkuDetailsMapFactory : Function0<MutableLiveData<Map<String, Any>>> {
    override fun invoke(): MutableLiveData<Map<String, Any>> = MutableLiveData(HashMap())
}
