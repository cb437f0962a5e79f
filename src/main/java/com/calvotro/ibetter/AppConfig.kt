package com.calvotro.ibetter

/**
 * The app's presentation configuration slot (AnalyticsManager.appConfig); the app sets none, so
 * it carries no settings.
 */
class AppConfig
