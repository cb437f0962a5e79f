/*
 * Extension that returns the ExternalValue produced by registering the key as an external store
 * through the controller's local action handler.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

suspend fun CSCloudPageController.getExternalValue(key: String): ExternalValue {
    return platformInteractor.localActionHandler.registerExternalStore(key)

}
