/*
 * Singleton lookup that passes a key to the current CSCloudPageController's getStoreValue and
 * returns the result, which may be null.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal object ViewUpdateFixtureGetStoreValueLambda : Function1<String, ExternalValue?> {
    override fun invoke(key: String): ExternalValue? {
        return CSCloudPageController.currentController.getStoreValue(key)
    }
}
