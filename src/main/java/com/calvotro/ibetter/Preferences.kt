/*
 * Writes a boolean to the private <package name>_preferences file with apply(); without an app
 * context it does nothing.
 */
package com.calvotro.ibetter

/**
 * Keeps a flag in the app's default preferences (AppContext2.appContext); nothing is kept before
 * the app context is set.
 */
fun saveValue(key: String, value: Boolean) {
    val context = AppContext2.appContext ?: return
    context.getSharedPreferences(context.packageName + "_preferences", 0).edit().putBoolean(key, value).apply()
}
