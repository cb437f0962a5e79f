/*
 * Holds an optional background name and corner radius, both nullable.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

data class BgEntity(val name: String? = null, val radius: Int? = null)
