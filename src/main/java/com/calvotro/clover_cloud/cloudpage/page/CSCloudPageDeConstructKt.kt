/*
 * Defines the log tag CSCloudPageDeConstruct uses for debug logging.
 */
package com.calvotro.clover_cloud.cloudpage.page

internal val TAG = "CSCloudPageDeConstruct"
