/*
 * Builds a snapshot of a page's cells from the container state. For each page position, the stored
 * JSON array of cell ids is parsed, and each id is paired with a cell model bound to the
 * container. The result maps position ordinal strings to ordered (cellId, model) lists. The other
 * state reads here only feed debug logs.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.PagePosition
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSCldpCellModel
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.ibetter.Analytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

fun CSCloudPageController.loadPageData(pageId: String): Map<String, List<Pair<String,CSCellModel>>> {

    Analytics.logDebug(CSCloudPageController.TAG,{" loadPageData start pageId:$pageId"})

    val loadCells = mutableMapOf<String,List<Pair<String, CSCellModel>>>()

    // Positions with no stored value are skipped, so only present positions become keys. For
    // example, if only ordinals 0 and 2 have values, the map keys are "0" and "2".
    for (key in PagePosition.values()) {
        // the cell ids of each page position are stored as a JSON array
        container.state().pagePositions().getValueForExternal(pageId, "${key.ordinal}")?.stringValue()?.let {
            val cellIdArray = it
            val cellIdList: List<String>? = try {
                // Malformed JSON is caught and becomes null. The position then still gets an empty
                // list instead of aborting the whole load.
                Gson().fromJson(cellIdArray ,object : TypeToken<List<String?>?>() {}.type) as List<String>?
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }

            Analytics.logDebug(CSCloudPageController.TAG,{"current_user ${container.store().getValueForExternal("current_user")?.stringValue()}"})

            Analytics.logDebug(CSCloudPageController.TAG,{"cellIdArray:$cellIdArray ,cellIdList：$cellIdList key:$key"})

            val cellArray = mutableListOf<Pair<String,CSCellModel>>()
            cellIdList?.let { cellIdList ->
                cellIdList.forEach { cellId->
                    Analytics.logDebug(CSCloudPageController.TAG,{
                        "getCellType cellId：${cellId} type:${container.getCellType(pageId,cellId)},data:${container.state().cellKeyValue().getAllKeyValueForExternal(cellId)?.stringValue()}"
                    })
                    // The list keeps the ids in their JSON array order, and a repeated id gives a
                    // repeated entry.
                    cellArray.add(cellId to CSCldpCellModel(cellId = cellId,container = container))
                }
            }
            Analytics.logDebug(CSCloudPageController.TAG,{"pageData：$cellArray"})

            loadCells[key.ordinal.toString()] = cellArray
        }
    }

    Analytics.logDebug(CSCloudPageController.TAG,{"all page data: ${container.state().pagePositions().getAllKeyValueForExternal(pageId)?.stringValue()}"})

    Analytics.logDebug(CSCloudPageController.TAG,{" pageScope pageId:$pageId : ${container.state().pageScope().getAllKeyValueForExternal(pageId)?.stringValue()}"})

    return loadCells
}
