/*
 * Converts plain Kotlin values into ExternalValue. Each supported type goes into its own
 * constructor slot and the other slots stay null; unsupported types or any exception give null.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import kotlin.ULong

object CldpExts {

    @JvmStatic
    fun generateEmptyExternalValue(): ExternalValue {
        return ExternalValue(null, null, null, null, null, null, null)
    }

    @JvmStatic
    fun generateExternalValue(any: Any?): ExternalValue? {
        try {

            // Int is widened to Long and Float to Double, so 7 and 7L produce the same value.
            return when (any) {
                is Boolean -> ExternalValue(null, null, null, any, null, null, null)
                is Int -> ExternalValue(null, any.toLong(), null, null, null, null, null)
                is Long -> ExternalValue(null, any, null, null, null, null, null)
                is ULong -> ExternalValue(any, null, null, null, null, null, null)
                is Float -> ExternalValue(null, null, any.toDouble(), null, null, null, null)
                is Double -> ExternalValue(null, null, any, null, null, null, null)
                is String -> ExternalValue(null, null, null, null, any, null, null)
                is List<*> -> {
                    ExternalValue(null, null, null, null, null, any as List<UByte>, null)
                }
                is Map<*,*> -> {

                    // Maps are serialized to JSON with the controller's Gson and sent as UTF-8
                    // bytes in the same slot as lists. For example, mapOf("a" to 1) becomes the
                    // bytes of {"a":1}.
                    val dataInt = CSCloudPageController.gson.toJson(any).toByteArray(Charsets.UTF_8).map { it.toUByte() }
                    ExternalValue(null, null, null, null, null, dataInt, null)
                }
                else -> null
            }
        } catch (ex: Exception) {
            return null
        }
    }

    @JvmStatic
    fun generateJsonByteExternalValue(from: String): ExternalValue? {
        // Encodes the string to UTF-8 bytes and reuses the List branch; an empty string gives an
        // empty byte list, not null.
        val dataByte = from.toByteArray(Charsets.UTF_8).map { it.toUByte() }
        return generateExternalValue(dataByte)
    }
}
