/*
 * Formats the captured router URL into one line, ending in a space, when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class SegueRouterLambda(val url: String) :
    Function0<String> {
    override fun invoke(): String {
        return "segueRouter url:${url} "
    }

}
