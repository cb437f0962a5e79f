/*
 * Creates a new Gson on each invoke, with one BooleanTypeAdapter handling booleans.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.ibetter.BooleanTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonFactory : Function0<Gson> {
    override fun invoke(): Gson {
        val adapter = BooleanTypeAdapter()
        // Gson matches adapters by exact type, so the same adapter is registered for both
        // primitive boolean and boxed Boolean.
        return GsonBuilder().registerTypeAdapter(Boolean::class.java, adapter)
            .registerTypeAdapter(Boolean::class.javaObjectType, adapter)
            .create()
    }
}
