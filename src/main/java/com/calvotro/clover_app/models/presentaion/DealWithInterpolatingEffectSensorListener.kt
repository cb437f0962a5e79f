/*
 * Keeps the most recent magnetometer and accelerometer readings and reapplies
 * CSAdBaseHybridModel.applyInterpolatingEffect to resultView after each non-null sensor event.
 */
package com.calvotro.clover_app.models.presentaion

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.View

internal class DealWithInterpolatingEffectSensorListener(private val effect: CSHybridEffect, private val resultView: View) :
    SensorEventListener {

    /**
     * Starts as three zeros, so until an accelerometer event arrives the effect is computed with a
     * zero vector for this sensor.
     */
    var accelerometerValues = FloatArray(3)
    var magneticFieldValues = FloatArray(3)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            when (it.sensor.type) {
                android.hardware.Sensor.TYPE_MAGNETIC_FIELD -> {
                    magneticFieldValues = it.values
                }
                android.hardware.Sensor.TYPE_ACCELEROMETER -> {
                    accelerometerValues = it.values
                }
            }

            // Runs for any event type, not only the two matched above, using whichever readings
            // were stored last.
            CSAdBaseHybridModel.applyInterpolatingEffect(effect, accelerometerValues, magneticFieldValues, resultView)
        }
    }
}
