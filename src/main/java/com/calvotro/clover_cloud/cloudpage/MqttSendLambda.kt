/*
 * Builds a message naming the captured topic, ending in a space, on invocation.
 */
package com.calvotro.clover_cloud.cloudpage

internal class MqttSendLambda(val topic: String) : Function0<String> {
    override fun invoke(): String {
        return "mqttSend topic:${topic} "
    }
}
