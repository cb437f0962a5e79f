/*
 * Pairs a user with device info as the JSON body of user requests.
 */
package com.calvotro.clover_cloud.net_controller

import com.calvotro.clover_cloud.models.CSDeviceInfoModel

data class BodyModel(val user: UserModel, val device: CSDeviceInfoModel)
