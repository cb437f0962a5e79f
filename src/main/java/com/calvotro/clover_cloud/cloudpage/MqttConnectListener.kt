/*
 * Reacts to MQTT events for one host and port, logging each of them in debug mode. Each incoming
 * message is inflated with CLHaze and turned into unsigned bytes. These bytes go to the current
 * controller's container, together with the topic, the message script and the context. Only
 * message arrival does any work beyond logging.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.calvotro.clhaze.CLHaze
import com.calvotro.clover_cloud.cloudpage.net.CSMqttListener
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.logDebug

class MqttConnectListener(private val host: String, private val port: Short, private val messageScript: ExternalValue?, private val context: ExternalValue?) : CSMqttListener {

    override fun onConnected() {
        // The port is a signed Short, so masking it with 0xffff restores ports above 32767: a
        // Short of -3923 prints as 61613.
        val log = { "mqttConnect onConnected " + host + ":" + (port.toInt() and 0xffff).toString() + " " }
        // The message is only built when debug logging is on
        if (AnalyticsTracker.debugEnabled) {
            log()
        }
    }

    override fun onDisconnected() {
        val log = { "mqttConnect onDisconnected " + host + ":" + (port.toInt() and 0xffff).toString() }
        if (AnalyticsTracker.debugEnabled) {
            log()
        }
    }

    override fun onMessageArrived(topic: String, message: ByteArray?) {
        logDebug(CSAndroidCldpPlatform.TAG) { "mqttConnect onMessageArrived " + host + ":" + (port.toInt() and 0xffff).toString() + " topic:" + topic + " message:" + message }
        // A message that has no script or no payload is logged and then dropped.
        if (messageScript != null && message != null) {
            // Each inflated byte becomes a UByte, so a byte of 0xFF reaches the container as 255
            // rather than -1.
            val data = CLHaze.Inflate(message).toList().map { it.toUByte() }
            logDebug(CSAndroidCldpPlatform.TAG) { "mqttConnect onMessageArrived json:" + String(CLHaze.Inflate(message).toTypedArray().toByteArray(), Charsets.UTF_8) + " decryptedData:" + data }
            CSCloudPageController.currentController.container.handleMqttMessage(topic, data, messageScript, context)
        }
    }

    override fun onMessageDelivered(topic: String?) {
        val log = { "mqttConnect onMessageDelivered topic:" + topic + " - " + host + ":" + (port.toInt() and 0xffff).toString() }
        if (AnalyticsTracker.debugEnabled) {
            log()
        }
    }

}
