/*
 * Captures the page, cell, sender and share sheet, and formats them into a multi-line description
 * when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ShareSheet
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class ShowShareSheetLambda(
    val pageId: String,
    val cellId: String,
    val senderId: String,
    val shareSheet: ShareSheet
) : Function0<String> {
    override fun invoke(): String {
        // The style is masked with 0xFF so a byte-sized value prints unsigned, for example -1
        // prints as 255. The first item of the first group must exist, or get throws.
        return "showShareSheet pageId:${pageId} \n,cellId:${cellId} ,senderId:${senderId} ,shareSheet:${shareSheet} \n,sheet style:${shareSheet.style.toInt() and 0xFF} \n,item0 action:${shareSheet.groups.get(0).get(0).action?.stringValue()}"
    }
}
