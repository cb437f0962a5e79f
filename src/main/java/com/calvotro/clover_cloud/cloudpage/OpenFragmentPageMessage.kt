/*
 * Lazily builds a debug message pairing a fragment page url with its page id.
 */
package com.calvotro.clover_cloud.cloudpage

class OpenFragmentPageMessage(val url:String, val pageId:String): Function0<String> {
    override fun invoke(): String {
        return "openFragmentPage url:$url pageId:$pageId"
    }
}
