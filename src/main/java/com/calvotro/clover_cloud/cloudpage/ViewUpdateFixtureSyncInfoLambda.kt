/*
 * Converts the captured value through the stringValue helper and prints it after a fixed label; a
 * null conversion prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class ViewUpdateFixtureSyncInfoLambda(val it: ExternalValue) : Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture _sync_info:${it.stringValue()}"
    }
}
