/*
 * Formats the captured page id into one line, ending in a space, when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class ShowAlertFromPageLambda(val pageId: String) :
    Function0<String> {
    override fun invoke(): String {
        return "showAlertFromPage pageId:${pageId} "
    }
}
