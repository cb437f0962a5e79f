/*
 * A function that looks up the sensor service from AnalyticsManager.appContext on every call and
 * casts it to SensorManager.
 */
package com.calvotro.clover_app.models.presentaion

import android.content.Context
import android.hardware.SensorManager
import com.calvotro.ibetter.AnalyticsManager

internal val sensorManagerLazy: () -> SensorManager = { AnalyticsManager.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
