/*
 * Builds the getShareSheetStyle log line for the given key when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class GetShareSheetStyleLog(val key: String) : Function0<String> {
    override fun invoke(): String {
        return "getShareSheetStyle key:$key" 
    }
}
