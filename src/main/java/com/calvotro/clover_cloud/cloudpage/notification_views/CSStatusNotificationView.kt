/*
 * This is the contract for status notifications. An implementer is filled through loadData with a
 * page id, raw data and the cell manager, then shown inside a ViewGroup and later dismissed.
 */
package com.calvotro.clover_cloud.cloudpage.notification_views

import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager

interface CSStatusNotificationView {
    var style: String
    var isSingleton: Boolean
    var identifier: String
    /**
     * By default duration always reads 2 and its setter discards the value, so an implementer must
     * override both accessors to change it.
     */
    var duration: Long
        get() = 2L
        set(_) {}
    var data: Map<String, Any>
    var showInViewPosition: Int

    fun loadData(pageId: String, data: Map<String, Any?>, manager: CSCloudPageCellManager)
    fun showInView(viewGroup: ViewGroup, position: Int = 0, onFinish: () -> Unit)
    fun dismiss()
}
