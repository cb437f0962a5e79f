/*
 * Captures the source and target page ids and formats both into one line when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class SeguePageLambda(val fromPageId: String, val toPageId: String) :
    Function0<String> {
    override fun invoke(): String {
        return "seguePage fromPageId:${fromPageId} ,toPageId:${toPageId} "
    }
}
