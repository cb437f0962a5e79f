/*
 * Holds the single manager in instance; @Volatile makes a newly set value visible to every thread
 * at once.
 */
package com.calvotro.ibetter

import com.calvotro.ibetter.ui.application.AppApplication

/**
 * The process's cloud-account manager, made once by AppSetup and held by the upgrade window.
 */
class CloudAccountManager(val application: AppApplication) {
    companion object {
        @Volatile
        var instance: CloudAccountManager? = null
    }
}
