/*
 * Closes the current activity, if there is one, and ignores the Uri it receives.
 */
package com.calvotro.clover_cloud.cloudpage

import android.net.Uri
import com.calvotro.ibetter.AnalyticsManager

object FinishOnUri : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        AnalyticsManager.currentActivity?.finish()
    }
}
