/*
 * Declares an MQTT client contract: set the broker URL, manage the connection, subscribe and
 * publish by topic, and register listeners.
 */
package com.calvotro.clover_cloud.cloudpage.net

interface CSMqttManager {
    fun initUrl(url: String)
    fun connect()
    fun disconnect()
    fun reconnect()
    fun subscribe(topic: String)
    fun unSubscribe(topic: String)
    fun publish(topic: String, payload: ByteArray)
    fun addListener(listener: CSMqttListener)
    fun clearListener()
}
