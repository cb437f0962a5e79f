/*
 * Holds optional bio and location, both null unless set.
 */
package com.calvotro.clover_cloud.net_controller

data class UserInfoModel(val bio: String? = null, val location: String? = null)
