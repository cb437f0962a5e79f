/*
 * User configuration that holds an optional title style, which is null when absent.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSUserConfig(
    val title: CSTitleConfig? = null
)
