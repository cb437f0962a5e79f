/*
 * Singleton no-argument function that always returns the fixed text "mqttDisconnect".
 */
package com.calvotro.clover_cloud.cloudpage

internal object MqttDisconnectLambda : Function0<String> {
    override fun invoke(): String {
        return "mqttDisconnect"
    }
}
