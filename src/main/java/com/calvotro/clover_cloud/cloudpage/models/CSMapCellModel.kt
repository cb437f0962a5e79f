/*
 * A cell model stored in a string-keyed map that exposes typed lookups for CSValueSource. Only put
 * and get touch the storage, and the other MutableMap members throw UnsupportedOperationError.
 * Most typed getters use safe casts and return null when the stored type does not match.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.ibetter.CSValueSource
import com.calvotro.ibetter.UnsupportedOperationError

class CSMapCellModel: CSCellModel(), MutableMap<String, Any>, CSValueSource {
    /**
     * Every value written through put lives here. The map is public, so callers can read it
     * directly.
     */
    val storageDelegate = mutableMapOf<String, Any>()
    override fun getAisValue(key: String): CSAValue? {
        // A missing key gives null. A value that is not a List throws ClassCastException, and
        // element types go unchecked because of erasure.
        return get(key) as CSAValue?
    }

    override fun getBooleanValue(key: String): Boolean? {
        return get(key) as? Boolean
    }

    /**
     * The cast is exact: a stored 3L returns null here, while getNumberValue accepts it.
     */
    override fun getDoubleValue(key: String): Double? {
        return get(key) as? Double
    }

    override fun getLongValue(key: String): Long? {
        return get(key) as? Long
    }

    override fun getNumberValue(key: String): Number? {
        return get(key) as? Number
    }

    override fun getStringValue(key: String): String? {
        return get(key) as? String
    }

    override fun getStyledString(key: String, resourceProvider: CSCloudPageResourceProvider): CharSequence? {
        // The value must be a nested map. Any other type reaches convertFromMap as null.
        val value = CSAStringModel.convertFromMap(get(key) as? Map<String, Any?>)
        return value?.getStyledString(resourceProvider)
    }

    /**
     * Writing an existing key replaces its value, yet put returns null instead of the previous
     * value.
     */
    override fun put(key: String, value: Any): Any? {
        storageDelegate.put(key, value)
        return null
    }

    override fun clear() {
        throw UnsupportedOperationError()
    }

    override fun get(key: String): Any? {
        return storageDelegate[key]
    }

    override fun containsKey(key: String): Boolean {
        throw UnsupportedOperationError()
    }

    override fun containsValue(value: Any): Boolean {
        throw UnsupportedOperationError()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = throw UnsupportedOperationError()
    override val keys: MutableSet<String>
        get() = throw UnsupportedOperationError()
    override val values: MutableCollection<Any>
        get() = throw UnsupportedOperationError()
    override val size: Int
        get() = throw UnsupportedOperationError()

    override fun isEmpty(): Boolean {
        throw UnsupportedOperationError()
    }

    override fun putAll(from: Map<out String, Any>) {
        throw UnsupportedOperationError()
    }

    override fun remove(key: String): Any? {
        throw UnsupportedOperationError()
    }
}

/** The action items ("ais") of a cell: a list of JSON objects. */
typealias CSAValue = List<Map<String, Any>>
