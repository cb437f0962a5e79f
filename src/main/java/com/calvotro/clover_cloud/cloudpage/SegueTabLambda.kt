/*
 * Formats the captured tab name into one line, ending in a space, when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class SegueTabLambda(val name: String) :
    Function0<String> {
    override fun invoke(): String {
        return "segueTab name:${name} "
    }
}
