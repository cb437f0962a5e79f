/*
 * Kotlin extensions that read an ExternalValue as a String or an Int and present a ShareSheet on a
 * registered page.
 */
@file:JvmName("CldpExtsKt")

package com.calvotro.clover_cloud.cloudpage.utils

import com.chii.cldp.ExternalValue
import com.chii.cldp.ShareSheet
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageBottomSheet
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage

fun ExternalValue.stringValue(): String? {
    // text takes priority over bytes. Bytes are decoded as UTF-8, so [104, 105] reads as "hi".
    if (this.text != null) {
        return this.text
    }

    if (this.bytes != null) {
        return this.bytes!!.map { it.toByte() }.toByteArray().toString(Charsets.UTF_8)
    }

    return null
}

fun ExternalValue.intValue(): Int? {
    return this.integer?.toInt()
}

fun ShareSheet.show(pageId: String, cellId: String, string: String? = null) {
    // The sheet is built even when no page is registered under pageId, and in that case it is
    // never shown.
    val page: CSCloudPageDisplayPage? = CSCloudPageController.getPage(pageId)

    val sheet: CSCloudPageBottomSheet = CSCloudPageBottomSheet.newInstance(this, pageId, cellId, string)
    page?.showShareSheet(sheet)
}
