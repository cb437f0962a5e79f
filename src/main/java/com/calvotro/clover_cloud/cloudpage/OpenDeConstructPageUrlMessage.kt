/*
 * Lazily builds a debug message pairing a deconstructed page url with its page id.
 */
package com.calvotro.clover_cloud.cloudpage

class OpenDeConstructPageUrlMessage(val url:String,val pageId:String): Function0<String> {
    override fun invoke(): String {
        return "openDeConstructPage url:$url pageId:$pageId"
    }
}
