/*
 * Builds the update CDN URLs for the app's pages and files.
 */
package com.calvotro.ibetter

/**
 * The app's pages and endpoints on the update CDN: each lives under the CDN base, in the folder of
 * the app's name (e.g. "ibetter_android").
 */
object UpdateConstants {
    /**
     * Ends with a slash, so getUrl just appends the app name, a slash and the path.
     */
    private const val CDN_BASE = "https://cdn.example/app/"

    /**
     * path is the file name inside the app's folder. Example: CS_APP_URL_TYPE_PRIVACY with
     * "ibetter_android" gives CDN_BASE + "ibetter_android/privacy.html" before ServerConfig.url
     * runs.
     */
    enum class UrlType(val path: String) {
        /** Takes the device's info (uuid, version, vendor) as a form post. */
        CS_APP_URL_TYPE_DEVICE_TOKEN("device_token"),
        CS_APP_URL_TYPE_PRIVACY("privacy.html"),
        CS_APP_URL_TYPE_USER_AGENT("user_agreement.html"),
        /** The app config: the honored apps of the More tab and the banner popups. */
        CS_APP_URL_TYPE_CONFIG("config.json"),
    }

    /** ServerConfig's setting moves the CDN onto the configured server. */
    @JvmStatic
    fun getUrl(type: UrlType, appName: String): String =
        ServerConfig.url(CDN_BASE + appName + "/" + type.path)
}
