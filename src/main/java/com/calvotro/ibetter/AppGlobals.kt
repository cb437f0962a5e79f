/*
 * Process-wide mutable state; reading the lateinit sessionConfiguration before it is assigned
 * throws.
 */
package com.calvotro.ibetter

import com.calvotro.ibetter.ui.application.AppApplication

object AppGlobals {
  @JvmField
  var appInitialized: Boolean = false

  @JvmField
  val cache: LinkedHashMap<String, Any> = LinkedHashMap()

  lateinit var sessionConfiguration: AnalyticsConfig

  @JvmField
  var application: AppApplication? = null
}
