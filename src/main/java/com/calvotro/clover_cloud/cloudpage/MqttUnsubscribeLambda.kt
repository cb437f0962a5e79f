/*
 * Builds a message naming the captured topic, ending in a space, on invocation.
 */
package com.calvotro.clover_cloud.cloudpage

internal class MqttUnsubscribeLambda(val topic: String) : Function0<String> {
    override fun invoke(): String {
        return "mqttUnsubscribe topic:${topic} "
    }
}
