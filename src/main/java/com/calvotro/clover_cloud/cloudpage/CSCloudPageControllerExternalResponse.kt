/*
 * Turns an external response string into an external value and hands it, with its path, to the
 * controller's container.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.ibetter.logDebug

internal fun CSCloudPageController.handleExternalResponseValue(
    responseString: String,
    path: String
) {
    logDebug(CSCloudPageController.TAG) { "handleExternalResponse path:${path} responseString:${responseString} " }
    val externalValue = CldpExts.generateJsonByteExternalValue(responseString)
    // When conversion returns null the response is dropped, and only the first log line records
    // it.
    if (externalValue != null) {
        logDebug(CSCloudPageController.TAG) { "handleExternalResponse path:${path} ExternalValue:${externalValue} " }
        container.handleExternalResponse(externalValue, path)
    }
}
