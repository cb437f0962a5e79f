/*
 * Parses JSON supplied by a subclass into lookup tables that map cell and action-item type names
 * to config objects. The subclass gives two JSON strings plus its own name-to-class registrations.
 * These are merged with built-in registrations, loaded into two CSConfigMapDeserializer instances
 * and registered on a Gson. Each JSON document is a two-level map (group key, then type name, then
 * config), flattened for the getters. cellTypeMap keeps the type names per group so view-type
 * integers can be mapped back to names. Every table is lazy, so the abstract methods first run on
 * first access rather than during construction.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudBackgroundButtonItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudButtonBadgeActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudClearButtonActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudCountInfoActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudFillButtonActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudImageActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudTipActionItemConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudActionsConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudCutlineConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudInboxConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudListActionItemsConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudListConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudNavConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageDebugActionItemConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudUserHeadConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudUserNavConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudWebConfig
import com.calvotro.clover_cloud.cloudpage.cells.CSTitleSubtitleConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.ibetter.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Subclasses implement the four abstract methods at the bottom; everything else is derived from
 * them on first use.
 */
abstract class CSCloudPageConfigProvider(val context: Application) {
    private val TAG = "CSCloudPageConfigProvider"
    /**
     * The first call triggers parsing of the cell JSON through allCellConfigs; returns null for an
     * unregistered type, or when the JSON was null or malformed and the map is empty.
     */
    open fun getCellConfigByType(type: String): CSBaseCellConfig? {
        AnalyticsTracker.logDebug(TAG){"getCellConfigByType type:${type} allCellConfigs:${allCellConfigs}"}
        if (allCellConfigs.containsKey(type)) {
            return allCellConfigs[type]
        }
        return null
    }
    /**
     * Same lookup as for cells, without logging; the first call parses the action-item JSON.
     */
    open fun getActionItemConfigByType(type: String): CSBaseActionItemConfig? {
        if (allActionItemConfigs.containsKey(type)) {
            return allActionItemConfigs[type]
        }
        return null
    }
    /**
     * Local entries are added after the common ones, so a local name equal to a built-in name
     * replaces the built-in class.
     */
    val cellNameMap: Map<String, Class<out CSBaseCellConfig>> by lazy {
        val commonCellNameMap = registerCommonCellName()
        val localCellNameMap = registerLocalCellType()
        mutableMapOf<String, Class<out CSBaseCellConfig>>().apply {
            putAll(commonCellNameMap)
            putAll(localCellNameMap)
        }
    }
    /**
     * Parses the cell JSON again, separately from allCellConfigs, keeping only the inner type
     * names under each group key. For example
     * {"header":{"CLCloudNavCell":{..},"CLCloudUserHeadCell":{..}}} gives "header" ->
     * [CLCloudNavCell, CLCloudUserHeadCell]. A null or malformed JSON leaves the map empty.
     */
    val cellTypeMap: Map<String, List<String>> by lazy {
        mutableMapOf<String, List<String>>().apply {
            getLocalCellConfigJson()?.let { localCellConfigJson ->
                val allCellConfigs: Map<String, Map<String, CSBaseCellConfig>>? = try {
                    gson.fromJson(
                        localCellConfigJson,
                        object : TypeToken<Map<String, Map<String, CSBaseCellConfig>>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    // Only syntax errors are caught; any other exception escapes the lazy
                    // initializer, and the initializer runs again on the next access.
                    e.printStackTrace()
                    null
                }
                allCellConfigs?.let {
                    for ((cellKey, cellTypeAndConfigMap) in it) {

                        this.put(cellKey, cellTypeAndConfigMap.keys.toList())
                    }
                }
            }
        }
    }

    // Finds the cell type whose hash code was used as the given view type.
    fun viewTypeToCellType(viewType: Int): String {
        // Scans groups in iteration order and returns the first type name whose String.hashCode
        // equals viewType, or "" if none does. A name is found only if it appears in the cell
        // JSON, not merely in the registrations. If two names share a hash code, the first one
        // scanned wins.
        cellTypeMap.entries.forEach {
            it.value.find { it.hashCode() == viewType }?.run { return this }
        }
        return ""
    }
    fun cellTypeToViewType(cellType: String): Int {
        // Inverse of viewTypeToCellType: "CLCloudNavCell" maps to its String hash code, which
        // viewTypeToCellType turns back into "CLCloudNavCell" when the JSON lists that name.
        return cellType.hashCode()
    }
    /**
     * Built when gson is first created; reading cellNameMap here installs the merged common and
     * local registrations.
     */
    private val cellConfigDeserializer: CSConfigMapDeserializer<CSBaseCellConfig> by lazy {
        CSConfigMapDeserializer<CSBaseCellConfig>().apply {
            AnalyticsTracker.logDebug(TAG) { "cellConfigDeserializer apply cellNameMap:${cellNameMap}" }
            for ((k, v) in cellNameMap) {
                this.registerType(k, v)
            }
        }
    }

    private val actionItemsConfigDeserializer: CSConfigMapDeserializer<CSBaseActionItemConfig> by lazy {
        CSConfigMapDeserializer<CSBaseActionItemConfig>().apply {
            val commonActionTypeMap = registerCommonActionType()
            val localActionTypeMap = registerLocalActionType()
            // The LinkedHashMap copy keeps the common entries first; putAll then lets a local type
            // with the same name override the common class.
            val actionItemNameMap = LinkedHashMap<String, Class<out CSBaseActionItemConfig>>(commonActionTypeMap).apply {
                putAll(localActionTypeMap)
            }
            for ((k, v) in actionItemNameMap) {
                this.registerType(k, v)
            }
        }
    }
    private val gson: Gson by lazy {
        // Gson picks these adapters by exact parameterized type, so only fromJson calls that pass
        // the identical Map<String, Map<String, …>> TypeToken reach the custom deserializers.
        GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<Map<String, Map<String, CSBaseCellConfig>>>() {}.type,
                cellConfigDeserializer
            )
            .registerTypeAdapter(
                object : TypeToken<Map<String, Map<String, CSBaseActionItemConfig>>>() {}.type,
                actionItemsConfigDeserializer
            ).create()
    }
    /**
     * Merges the inner maps of all groups into one map keyed by type name. When a type name
     * appears in several groups, the group iterated last overwrites the earlier config. A null or
     * malformed JSON yields an empty map.
     */
    val allCellConfigs: Map<String, CSBaseCellConfig> by lazy {
        mutableMapOf<String, CSBaseCellConfig>().apply {
            getLocalCellConfigJson()?.let { localCellConfigJson ->
                val allCellConfigs: Map<String, Map<String, CSBaseCellConfig>>? = try {
                    gson.fromJson(
                        localCellConfigJson,
                        object : TypeToken<Map<String, Map<String, CSBaseCellConfig>>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
                allCellConfigs?.let {
                    AnalyticsTracker.logDebug(TAG) { "getLocalCellConfigJson fromJson:${allCellConfigs} " }
                    for ((_, cellTypeAndConfigMap) in allCellConfigs) {
                        this.putAll(cellTypeAndConfigMap)
                    }
                }
            }
        }
    }

    /**
     * Flattens the action-item JSON like allCellConfigs: inner maps are merged, a duplicate name
     * keeps the config from the last group, and null or malformed JSON gives an empty map.
     */
    val allActionItemConfigs: Map<String, CSBaseActionItemConfig> by lazy {
        mutableMapOf<String, CSBaseActionItemConfig>().apply {
            getLocalActionItemConfigJson()?.let { localActionItemConfigJson ->
                val allActionItemConfigs: Map<String, Map<String, CSBaseActionItemConfig>>? = try {
                    gson.fromJson(
                        localActionItemConfigJson,
                        object : TypeToken<Map<String, Map<String, CSBaseActionItemConfig>>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
                allActionItemConfigs?.let {
                    for ((_, actionItemConfigMap) in allActionItemConfigs) {
                        this.putAll(actionItemConfigMap)
                    }
                }
            }
        }
    }



    /**
     * The keys are the type names the deserializer matches in the action-item JSON;
     * registerLocalActionType entries with the same key take precedence.
     */
    private fun registerCommonActionType(): Map<String, Class<out CSBaseActionItemConfig>> = mapOf(
        Pair("CLCloudClearButtonActionItemBase", CLCloudClearButtonActionItemConfig::class.java),
        Pair("CLCloudFillButtonActionItemBase", CLCloudFillButtonActionItemConfig::class.java),
        Pair("CLCloudBackgroundButtonItemBase", CLCloudBackgroundButtonItemConfig::class.java),
        Pair("CLCloudButtonBadgeActionItem", CLCloudButtonBadgeActionItemConfig::class.java),
        Pair("CLCloudCountInfoActionItem", CLCloudCountInfoActionItemConfig::class.java),
        Pair("CLCloudTipActionItem", CLCloudTipActionItemConfig::class.java),
        Pair("CLCloudImageActionItem", CLCloudImageActionItemConfig::class.java)
    )

    /**
     * The keys are the cell type names the deserializer matches in the cell JSON;
     * registerLocalCellType entries with the same key replace these.
     */
    private fun registerCommonCellName(): Map<String, Class<out CSBaseCellConfig>> = mapOf(
        Pair("CLCloudPageTitleSubtitleCell", CSTitleSubtitleConfig::class.java),
        Pair("CLCloudCutlineCell", CLCloudCutlineConfig::class.java),
        Pair("CLCloudListActionItemsCell", CLCloudListActionItemsConfig::class.java),
        Pair("CLCloudPageDebugActionItemCell", CLCloudPageDebugActionItemConfig::class.java),
        Pair("CLCloudUserHeadCell", CLCloudUserHeadConfig::class.java),
        Pair("CLCloudNavCell", CLCloudNavConfig::class.java),
        Pair("CLCloudUserNavCell", CLCloudUserNavConfig::class.java),
        Pair("CLCloudActionsCell", CLCloudActionsConfig::class.java),
        Pair("CLCloudInboxCell", CLCloudInboxConfig::class.java),
        Pair("CLCloudWebCell", CLCloudWebConfig::class.java),
        Pair("CLCloudListCell", CLCloudListConfig::class.java)
    )
    /**
     * A null return from either JSON getter leaves the matching tables empty, and for cells it
     * also leaves cellTypeMap empty.
     */
    abstract fun getLocalActionItemConfigJson(): String?
    abstract fun getLocalCellConfigJson(): String?
    abstract fun registerLocalCellType(): Map<String, Class<out CSBaseCellConfig>>
    /**
     * An empty map is allowed; the built-in registrations then apply alone.
     */
    abstract fun registerLocalActionType(): Map<String, Class<out CSBaseActionItemConfig>>
}
