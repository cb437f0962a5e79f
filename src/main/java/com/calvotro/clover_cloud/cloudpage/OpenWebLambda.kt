/*
 * Captures a page id, a URL, an optional presentation and optional arguments, and formats them
 * into one line of text when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.chii.cldp.PagePresentation
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class OpenWebLambda(
    val pageId: String,
    val url: String,
    val presentation: PagePresentation?,
    val arguments: ExternalValue?
) : Function0<String> {
    /**
     * A null presentation or null arguments print as "null", because the template falls back to
     * that text and the safe call skips stringValue.
     */
    override fun invoke(): String {
        return "openWeb pageId:${pageId} url:${url} presentation:${presentation} arguments:${arguments?.stringValue()}"
    }
}
