/*
 * Lazily builds a debug message with the controller instance and url when opening a deconstructed
 * page starts.
 */
package com.calvotro.clover_cloud.cloudpage

class OpenDeConstructPageStartMessage(val controller:CSCloudPageController,val url:String): Function0<String> {
    override fun invoke(): String {
        return "openDeConstructPage start this:${controller} url:${url} "
    }
}
