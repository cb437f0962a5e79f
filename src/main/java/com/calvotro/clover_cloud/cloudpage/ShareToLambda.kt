/*
 * Holds a page id, an optional title and caption, a URL and a share destination, and joins them
 * into one comma-separated line; a null title or caption prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ShareTo

internal class ShareToLambda(
    val pageId: String,
    val title: String?,
    val caption: String?,
    val url: String,
    val to: ShareTo
) : Function0<String> {
    override fun invoke(): String {
        return "shareTo pageId:${pageId} ,title:${title} ,caption:${caption} ,url:${url} ,to:${to}"
    }
}
