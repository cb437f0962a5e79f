/*
 * Supplies the constant getCurrentPageId log text through Function0.invoke.
 */
package com.calvotro.clover_cloud.cloudpage

internal object GetCurrentPageIdLog : Function0<String> {
    override fun invoke(): String = "getCurrentPageId"
}
