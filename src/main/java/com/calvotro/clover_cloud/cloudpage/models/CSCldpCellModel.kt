/*
 * Adapts a cell stored in a Container to the CSCellModel getters by looking up each key for this
 * cellId in the container state's cell key-value store. Each typed getter reads one field of the
 * returned ExternalValue. Styled strings use the value's text if present, otherwise parse its
 * string form as a CSAStringModel.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.chii.cldp.Container
import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.ibetter.logDebug

class CSCldpCellModel(cellId: String, val container: Container) : CSCellModel() {
    init {
        this.cellId = cellId
    }

    private fun getValue(key: String): ExternalValue? {
        return container.state().cellKeyValue().getValueForExternal(cellId, key)
    }

    override fun getNumberValue(key: String): Number? {
        // A float is tried first, so a value with both fields set comes back as a Double.
        return getDoubleValue(key) ?: getLongValue(key)
    }

    override fun getLongValue(key: String): Long? {
        return getValue(key)?.integer
    }

    override fun getAisValue(key: String): List<Map<String, Any>>? {
        // For JSON such as [{"a":1}, null, 3] only the one object survives, since Gson parses
        // objects to maps and other entries are dropped.
        return this.getTypedJsonValue<List<Any?>>(key)?.filterNotNull()?.filterIsInstance<Map<String, Any>>()
    }

    override fun getDoubleValue(key: String): Double? {
        return getValue(key)?.float
    }

    override fun getBooleanValue(key: String): Boolean? {
        return getValue(key)?.tof
    }

    override fun getStringValue(key: String): String? {
        val extVal = getValue(key)
        return if (extVal != null) extVal.stringValue() else null
    }

    override fun getStyledString(
        key: String,
        resourceProvider: CSCloudPageResourceProvider
    ): CharSequence? {
        val extVal = getValue(key)
        logDebug(TAG) { "getStyledString key:$key title:$extVal" }
        // Ready-made text is returned as is, skipping the string conversion below.
        val text = extVal?.text
        if (text != null) {
            return text
        }
        val str = if (extVal != null) extVal.stringValue() else null
        // Fallback: the plain string is parsed into a styled-string model and rendered with the
        // resource provider; null if either step yields null.
        return str?.let { CSAStringModel.convertFromString(it) }?.getStyledString(resourceProvider)
    }
}
