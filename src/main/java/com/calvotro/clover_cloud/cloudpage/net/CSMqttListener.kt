/*
 * Callbacks for MQTT connection changes, message delivery and arrivals on a topic.
 */
package com.calvotro.clover_cloud.cloudpage.net

interface CSMqttListener {
    fun onConnected()
    fun onDisconnected()
    fun onMessageDelivered(messageId: String?)
    fun onMessageArrived(topic: String, payload: ByteArray?)
}
