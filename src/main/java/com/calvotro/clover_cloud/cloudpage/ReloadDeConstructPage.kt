/*
 * Refreshes a deconstructed page's data in the container, from the network or only from cache, and
 * returns the same page object.
 */
package com.calvotro.clover_cloud.cloudpage

import android.util.Log
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct
import com.calvotro.ibetter.Analytics

suspend fun CSCloudPageController.loadDeConstructPageData(page: CSCloudPageDeConstruct,onlyCache: Boolean):CSCloudPageDeConstruct{
    Analytics.logDebug(CSCloudPageController.TAG,{"reloadDeConstructPage start this:${this} onlyCache:$onlyCache "})
    // Throws if the page has no current id, before any reload starts.
    val currentPageId = page.currentPageId!!
    if(!onlyCache){
        // Network reload errors are logged and swallowed, so the caller still gets the page back.
        // Cache reload errors are not caught here.
        try {
            container.reloadPageFromNetwork(currentPageId)
        }catch (e:Exception){
            Log.e(CSCloudPageController.TAG,"reloadPageFromNetwork :${e.message}",e)
        }
    }else{
        container.reloadPageFromCache(currentPageId)
    }
    return page
}
