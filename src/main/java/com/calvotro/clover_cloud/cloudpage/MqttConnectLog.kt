/*
 * Formats the mqttConnect request's url, message script and context when invoked; null values
 * print as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal class MqttConnectLog(val url: String, val messageScript: ExternalValue?, val context: ExternalValue?) : Function0<String> {
    override fun invoke(): String {
        return "mqttConnect url:" + url + " ,messageScript:" + messageScript + " ,context:" + context
    }
}
