/*
 * Returns the process's one DataManager, which is stored in UpdateManager.instance.
 */
package com.calvotro.ibetter

import android.content.Context

/**
 * The app's update manager: one per process, on the application context.
 */
class DataManager private constructor() : UpdateManager() {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): DataManager {
            // Creates and registers a manager only when none is stored, keeping the application
            // context so no activity is held alive. A stored UpdateManager of another type makes
            // the cast throw.
            val manager = UpdateManager.instance as DataManager? ?: DataManager().also {
                it.context = context.applicationContext
                UpdateManager.instance = it
            }
            return manager
        }
    }
}
