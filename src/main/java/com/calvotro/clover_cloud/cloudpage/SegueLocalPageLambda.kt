/*
 * Holds a source page id, a style, an optional presentation and optional arguments, and formats
 * them into one line of text on invocation.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.chii.cldp.PagePresentation
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class SegueLocalPageLambda(
    val fromPageId: String,
    val style: String,
    val presentation: PagePresentation?,
    val arguments: ExternalValue?
) : Function0<String> {
    override fun invoke(): String {
        // The separators mix ASCII and full-width punctuation, and null arguments show up as the
        // text "null".
        return "segueLocalPage fromPageId:${fromPageId} ,style:${style} ，presentation：${presentation} arguments:${arguments?.stringValue()}"
    }
}
