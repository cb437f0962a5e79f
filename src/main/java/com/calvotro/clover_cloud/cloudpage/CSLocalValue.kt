/*
 * Exposes host-app values to cloud pages, currently only the app version name.
 */
package com.calvotro.clover_cloud.cloudpage

interface CSLocalValue {
    val appVersionName: String
}
