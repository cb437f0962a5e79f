/*
 * serverUrl reads the system property on every call, so url() follows a change at once, while
 * syncBaseUrl is fixed when load runs and stays null until then.
 */
package com.calvotro.ibetter

import android.content.Context

/**
 * Where the maker's services are reached. The setting `calvotro.server` (a system property, e.g.
 * "http://127.0.0.1:8080/") points every service at one server; without it the code's own default
 * URLs stay in use.
 */
object ServerConfig {
    const val PROPERTY = "calvotro.server"

    @JvmField
    var loaded = false

    /** The api base of the account and user calls; null when no server is set. */
    @JvmField
    var syncBaseUrl: String? = null

    @JvmStatic
    fun load(context: Context?) {
        syncBaseUrl = serverUrl()?.let { it + "api/v1/" }
        loaded = true
    }

    /** The configured server, always ending in "/", or null. */
    @JvmStatic
    fun serverUrl(): String? {
        val url = System.getProperty(PROPERTY)
        // An empty property counts as unset.
        if (url.isNullOrEmpty()) return null
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * Moves a default URL of the code (e.g. "https://api-two.example/api/") onto the configured
     * server, keeping its path; returns it unchanged when no server is set.
     */
    @JvmStatic
    fun url(defaultUrl: String): String {
        val server = serverUrl() ?: return defaultUrl
        val path = defaultUrl.substringAfter("://").substringAfter('/', "")
        return server + path
    }
}
