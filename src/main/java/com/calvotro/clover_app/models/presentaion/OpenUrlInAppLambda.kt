/*
 * Forwards a URL to the function held in AnalyticsManager.openUrlInApp, reading that property on
 * each call.
 */
package com.calvotro.clover_app.models.presentaion

import com.calvotro.ibetter.AnalyticsManager

internal object OpenUrlInAppLambda : (String) -> Unit {
    override fun invoke(url: String) {
        AnalyticsManager.openUrlInApp.invoke(url)
    }
}
