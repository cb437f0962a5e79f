package com.calvotro.ibetter

/**
 * The analytics settings the app sets once at start (AppGlobals.sessionConfiguration); every
 * analytics session is created with it, and the tracking client's header interceptor needs it set.
 */
class AnalyticsConfig
