/*
 * Holds an effect's four edge values, zero by default, and an optional radius defaulting to 0.0.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSEffectConfig(
    val edge: FloatArray = FloatArray(4),
    val radius: Double? = 0.0
)
