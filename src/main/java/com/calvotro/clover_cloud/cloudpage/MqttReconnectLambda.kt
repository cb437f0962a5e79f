/*
 * Singleton no-argument function that always returns the fixed text "mqttReconnect".
 */
package com.calvotro.clover_cloud.cloudpage

internal object MqttReconnectLambda : Function0<String> {
    override fun invoke(): String {
        return "mqttReconnect"
    }
}
