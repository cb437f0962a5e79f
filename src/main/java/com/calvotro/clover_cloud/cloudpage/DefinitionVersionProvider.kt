/*
 * Supplies the controller's current definition version through a function that can be called
 * repeatedly, logging it on each call and falling back to an empty value when it is unset.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.ibetter.Analytics

fun CSCloudPageController.provideDefinitionVersionForFishHook() = object: Function0<String> {
    override fun invoke(): String {
        Analytics.logDebug(
            CSCloudPageController.TAG,
            message = {
                "DynamicHeader IC-Def-Ver: ${definitionVersion}"
            }
        )

        return definitionVersion ?: ""
    }
}
