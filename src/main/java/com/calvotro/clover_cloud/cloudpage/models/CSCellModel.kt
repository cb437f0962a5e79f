/*
 * Defines the base list item for one cloud-page cell, whose values are fetched by string key
 * through typed getters that subclasses implement. The stored viewType is reported as the item
 * view type, and getLayoutId always returns 0. Extension helpers read the fixed keys "title" and
 * "subtitle" as styled text. getTypedJsonValue parses a string value as JSON with the controller's
 * shared Gson instance.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.logDebug
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

val TAG = "CSCellModel"

abstract class CSCellModel : ReportAdapter.ListItem() {
    /**
     * Both ids are lateinit and must be assigned before being read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cellId: String
    lateinit var reuseId: String
    var viewType = 0

    override fun getItemViewType(): Int {
        return viewType
    }

    override fun getLayoutId(): Int {
        return 0
    }

    abstract fun getNumberValue(key: String): Number?

    abstract fun getDoubleValue(key: String): Double?
    abstract fun getLongValue(key: String): Long?
    abstract fun getBooleanValue(key: String): Boolean?
    abstract fun getStringValue(key: String): String?
    abstract fun getStyledString(
        key: String,
        resourceProvider: CSCloudPageResourceProvider
    ): CharSequence?

    abstract fun getAisValue(key: String): List<Map<String, Any>>?

    override val itemStableId: Long
        get() = super.itemStableId
}

fun CSCellModel.getStyledTitle(resourceProvider: CSCloudPageResourceProvider) =
    getStyledString("title", resourceProvider)

fun CSCellModel.getStyledSubTitle(resourceProvider: CSCloudPageResourceProvider) =
    getStyledString(
        "subtitle",
        resourceProvider
    )

/**
 * Returns null when the key has no string value, when the JSON is malformed (inner catch) or when
 * any other exception occurs while parsing (outer catch, which also logs the message).
 */
inline fun <reified T> CSCellModel.getTypedJsonValue(key: String): T? {
    logDebug(TAG) { "getTypedJsonValue key:$key model:$this" }
    val str = this.getStringValue(key) ?: return null
    logDebug(TAG) { "getTypedJsonValue key:$key string value:$str" }
    val value = try {
        val gson = CSCloudPageController.gson
        try {
            // The anonymous TypeToken subclass, possible only because T is reified in an inline
            // function, keeps generic arguments such as List<Any?> that erasure would otherwise
            // drop.
            gson.fromJson<T>(str, object : TypeToken<T>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        logDebug(TAG) { "getTypedJsonValue key:$key error: ${e.message}" }
        null
    }
    return value
}

/**
 * The safe cast checks only the erased class, so a T such as List<String> matches any List without
 * checking its elements.
 */
inline fun <reified T> Map<String, Any>.getTypedValue(key: String): T? {
    return this[key] as? T
}
