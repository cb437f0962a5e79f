/*
 * Holds a page id and a cell id, and formats the cellBecomeFocus log line only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class CellBecomeFocusLog(val pageId: String, val cellId: String) : Function0<String> {
    override fun invoke(): String {
        return "cellBecomeFocus pageId:" + pageId + " ,cellID:" + cellId
    }
}
