/*
 * Declares the host-app operations that a cloud page relies on: in-app URL opening, navigation to
 * local pages or tabs, sync, disk-usage reporting and external store registration, plus the
 * controller, local values and default IAP JSON.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.chii.cldp.PagePresentation
import com.chii.cldp.PageTransition

interface CSLocalActionHandler {
    var cloudPageController: CSCloudPageController?

    val localValue: CSLocalValue

    val defaultIapJson: String

    fun openUrlInApp(url: String)

    fun segueLocalPage(
        name: String, url: String, presentation: PagePresentation, transition: PageTransition,
        value: ExternalValue, animated: Boolean
    )

    fun segueLocalTab(tab: String)

    fun performSync()

    /**
     * The result arrives through loadComplete, which gets a usage map of Long values keyed by
     * String and two flags.
     */
    fun getDiscUsageAsync(cacheSize: Int, includeCreatives: Boolean, loadComplete: (quotaUsage: Map<String, Long>, isCangesUsage: Boolean, isQuotaUsage: Boolean) -> Unit)

    suspend fun registerExternalStore(key: String): ExternalValue
}
