/*
 * Formats the integer field of the captured external value after a fixed grace-period label.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal class ViewUpdateFixtureGraceLambda(val it: ExternalValue) : Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture _app_products_grace_period:${it.integer}"
    }

}
