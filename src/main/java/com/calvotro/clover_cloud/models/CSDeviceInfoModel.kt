/*
 * Describes this device with a fixed model label, the given uuid, a pro flag and a generated name.
 */
package com.calvotro.clover_cloud.models

import android.os.Build

class CSDeviceInfoModel(device_uuid: String, pro: Boolean) {
    var device_model: String = "Android"
    var device_uuid: String = ""
    var client_info: CSClientInfoModel = CSClientInfoModel()
    /**
     * Brand and model are joined with no separator between them.
     */
    var device_name: String = "${Build.BRAND}${Build.MODEL}"

    init {
        this.device_uuid = device_uuid
        client_info.pro = pro
    }
}
