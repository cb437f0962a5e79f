/*
 * Holds the result of marking purchases paid and, on success, passes its unified receipts on to a
 * cloud page controller. The receipts are first stored as JSON, and then the whole entity is sent
 * to a script.
 */
package com.calvotro.clover_cloud.models.user_entities

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.ScriptHandlerKeyType
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.iap.models.CSUserReceipt

internal class CSMarkPaidEntity: CSBaseUserEntity() {
    var success: Boolean = false
    var products_info: Map<String, Int>? = null
    var unified_receipts_info: List<CSUserReceipt>? = null

    /**
     * Returns early, doing nothing, when the controller is null, success is false or
     * unified_receipts_info is null. An empty list still goes through.
     */
    fun saveReceiptsToCloudPage(controller: CSCloudPageController?) {
        if (controller == null) return
        if (!this.success) return
        val unifiedReceipts = this.unified_receipts_info ?: return

        val receiptsJson = CSUserReceipt.listToJson(unifiedReceipts)

        controller.insertStoreValue(
            "_unified_receipts_info",
            CldpExts.generateExternalValue(receiptsJson)
        )

        // This runs after the store insert, so the script is called only once the receipts value
        // has been stored. The JSON also carries products_info.
        val markPaidJson = CSCloudPageController.gson.toJson(this)
        controller.evaluateScript(ScriptHandlerKeyType.KEY_RECEIPTS_DID_MARK_PAID, markPaidJson)
    }
}
