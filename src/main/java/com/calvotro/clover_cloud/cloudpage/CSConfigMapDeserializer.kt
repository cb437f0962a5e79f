/*
 * Deserializes a two-level JSON object into a map of maps with Gson, where each top-level key
 * selects a registered class used to parse every value in its inner object. registerType must be
 * called for a key before deserialization, since top-level keys without a registered class are
 * dropped from the result. Any parsing failure, such as a non-object value, is logged and makes
 * the whole result null.
 */
package com.calvotro.clover_cloud.cloudpage

import android.util.Log
import com.calvotro.ibetter.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CSConfigMapDeserializer<T> : JsonDeserializer<Map<String, Map<String, T?>>> {
    private val TAG = "CSConfigMapDeserializer"

    private val innerGson = Gson()

    /**
     * Maps a top-level JSON key to the class its inner values are parsed into; registering the
     * same key again replaces the earlier class.
     */
    private val typeMap = mutableMapOf<String, Class<out T>>()

    fun registerType(className: String, clazz: Class<out T>) {
        AnalyticsTracker.logDebug(TAG) { "registerType className:$className" }
        typeMap[className] = clazz
    }

    override fun deserialize(
        jsonElement: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?
    ): Map<String, Map<String, T?>>? {
        return try {
            val configMapResult = mutableMapOf<String, Map<String, T?>>()
            for (entry in jsonElement.asJsonObject.entrySet()) {
                AnalyticsTracker.logDebug(TAG) { "deserialize entry:$entry" }
                // Example: for {"a":{"x":{...}},"b":{...}} with only "a" registered, the result is
                // {"a":{"x":parsed}} and "b" is skipped.
                val configMap: MutableMap<String, T?>? = typeMap[entry.key]?.let { clazz ->
                    val map = mutableMapOf<String, T?>()
                    for (stringJsonElementEntry in entry.value.asJsonObject.entrySet()) {
                        map[stringJsonElementEntry.key] =
                            innerGson.fromJson(stringJsonElementEntry.value, clazz)
                    }
                    return@let map
                }
                AnalyticsTracker.logDebug(TAG) { "deserialize configMap:$configMap" }
                configMap?.let { configMapResult[entry.key] = it }
            }
            configMapResult
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "deserialize error ", e);
            return null
        }
    }
}
