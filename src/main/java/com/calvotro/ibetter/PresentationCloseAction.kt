/*
 * Function0 with two actions picked by caseIndex. Case 0 runs the callback in capturedA, logs a
 * close event for the presentation in capturedB, ends and clears AnalyticsManager's animators, and
 * unregisters and clears its sensor listeners; other indexes build a message string from a Sentry
 * breadcrumb and hint.
 */
package com.calvotro.ibetter

import android.hardware.SensorManager
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

class PresentationCloseAction(val capturedA: Any?, val caseIndex: Int, val capturedB: Any?) : Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                (capturedA as Callback).invoke()
                AnalyticsManager.logPresentation((capturedB as CSPresentationItemModel).presentationName, "close")
                val animators = AnalyticsManager.animators
                for (animator in animators) {
                    animator.end()
                }
                // Clearing happens after the loop, so a second run finds no animators left to end.
                animators.clear()
                // "sensor" is the name Context.SENSOR_SERVICE holds, so the result is cast to
                // SensorManager.
                val manager = AnalyticsManager.context.getSystemService("sensor") as SensorManager
                val listeners = AnalyticsManager.sensorListeners
                for (listener in listeners) {
                    manager.unregisterListener(listener)
                }
                listeners.clear()
                Unit
            }
            else -> {
                val breadcrumb = capturedA as io.sentry.Breadcrumb
                val message = breadcrumb.message
                // The hint may be null and then prints as null.
                val hint = capturedB as io.sentry.Hint?
                "beforeBreadcrumb breadcrumb:$breadcrumb - message:$message hint:$hint"
            }
        }
    }
}
