/*
 * Manages one MQTT connection for the cloud page. initUrl builds a paho MqttAsyncClient whose
 * callback passes incoming messages, delivery confirmations and lost connections to the registered
 * listeners. connect, subscribe, publish and unSubscribe each start an asynchronous paho call, and
 * the result arrives later in an IMqttActionListener. One remembered topic and the needReSubscribe
 * flag carry the subscription across reconnects: when a connect succeeds, it re-subscribes to that
 * topic before notifying listeners.
 */
package com.calvotro.clover_cloud.cloudpage.net

import android.content.Context

import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.logError
import com.calvotro.ibetter.logVerbose


import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Wraps one paho MqttAsyncClient (the client that the Android service wraps); initUrl must run before any other method, or the lateinit client
 * and options throw on first use.
 */
class CSMqttManagerImpl(val context: Context) : CSMqttManager {
    internal lateinit var mqttClient: MqttAsyncClient
    private lateinit var mqttConnectOptions: MqttConnectOptions
    /**
     * Only one topic is remembered, so a second subscribe replaces the first, and unSubscribe
     * clears it whatever topic is passed.
     */
    private var currentMqttTopic: String? = null
    /**
     * Set by a lost connection, by a subscribe issued while offline, or by a failed subscribe;
     * only a successful subscribe clears it.
     */
    var needReSubscribe: Boolean = false
    private var retryCount = 0
    private val MAX_RETRY_COUNT = 5
    val TAG = "CSMqttManagerImpl"
    /**
     * Listeners are called in insertion order. Duplicates are not filtered, so a listener added
     * twice gets every event twice.
     */
    val mListeners = mutableListOf<CSMqttListener>()

    private fun retry() {
        logDebug(TAG) { "retry start retryCount: ${retryCount}, MAX_RETRY_COUNT:${MAX_RETRY_COUNT}" }
        // Caps automatic reconnects after lost connections or failed connects at MAX_RETRY_COUNT (5);
        // the counter resets only in initUrl, so a long-lived client stops retrying after five
        // attempts in total, even if connects in between succeed.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            connect()
        }
    }


    override fun addListener(listener: CSMqttListener) {
        logDebug(TAG) { "addListener mListeners size:${mListeners.size}" }
        mListeners.add(listener)
    }

    override fun clearListener() {
        logDebug(TAG) { "clearListener mListeners size:${mListeners.size}" }
        mListeners.clear()
    }
    /**
     * Returns at once; the outcome arrives in the listener below. Exceptions thrown synchronously
     * by paho are only logged and do not go through retry.
     */
    override fun connect() {
        logDebug(TAG) { "connect start: ${mqttClient.isConnected}" }

        try {
            mqttClient.connect(mqttConnectOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    logVerbose(
                        TAG,
                        "MQTT connected : mqttClient.isConnected: ${mqttClient.isConnected} needReSubscribe:${needReSubscribe}",
                    )
                    if (mqttClient.isConnected) {
                        if (needReSubscribe) {
                            // The client is connected at this point, so subscribe sends the real
                            // request instead of looping back into connect.
                            currentMqttTopic?.let {
                                subscribe(it)
                            }
                        }

                        mListeners.forEach { it.onConnected() }
                    }
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    logError(TAG, "MQTT connection failed :$asyncActionToken", exception!!)
                    retry()
                }
            })
        } catch (e: Exception) {
            logError(TAG, "connect exception", e)
        }
    }

    /**
     * Listeners get onDisconnected only after a successful disconnect. needReSubscribe is left
     * unchanged here.
     */
    override fun disconnect() {
        logDebug(TAG) { "disconnect start  mqttClient.isConnected:${mqttClient.isConnected}" }

        try {
            mqttClient.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    logVerbose(TAG, "MQTT disconnected")

                    mListeners.forEach { it.onDisconnected() }
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    logVerbose(TAG, "MQTT disconnect failed")
                }
            })
        } catch (e: Exception) {
            logError(TAG, "disconnect exception", e)
        }
    }

    override fun initUrl(serverURI: String) {
        // The time in milliseconds gives each initUrl call a fresh client id, for example inote_
        // followed by the millisecond count.
        val cliendId = "inote_${System.currentTimeMillis()}"
        logDebug(TAG) { "initUrl serverURI:$serverURI cliendId: $cliendId" }
        // A new client starts with the full budget of five retries.
        retryCount = 0
        // MemoryPersistence keeps in-flight message state in memory only, so that state does not
        // outlive the process.
        this.mqttClient = MqttAsyncClient(serverURI, cliendId, MemoryPersistence())
        mqttClient.setCallback(object : MqttCallback {
            // Setting the flag makes the next successful connect, reached through retry,
            // re-subscribe to the remembered topic.
            override fun connectionLost(cause: Throwable) {
                logError(TAG, "connectionLost: $cause", cause)
                needReSubscribe = true
                retry()
            }

            override fun messageArrived(topic: String, message: MqttMessage?) {
                logDebug(TAG) { "messageArrived: $topic, $message" }
                // Listeners receive the raw payload bytes, or null when paho passes no message.
                mListeners.forEach { it.onMessageArrived(topic, message?.payload) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                logDebug(TAG) { "deliveryComplete: $token" }
                // Topic names are joined with joinToString's default ", " separator; the result is
                // null when the token or its topics are null.
                mListeners.forEach { it.onMessageDelivered(token?.topics?.joinToString()) }
            }
        })
        // Default options use a clean session, so the broker drops subscriptions on disconnect,
        // which is why connect re-subscribes.
        mqttConnectOptions = MqttConnectOptions()
    }

    /**
     * While offline, the message is dropped without being queued and without a connect attempt,
     * unlike subscribe.
     */
    override fun publish(topic: String, message: ByteArray) {
        if (!mqttClient.isConnected) {
            return
        }
        val mqttMessage = MqttMessage(message)
        // QoS 0 sends the message at most once, with no acknowledgement from the broker.
        mqttMessage.qos = 0
        try {
            logVerbose(TAG, "${message.toString()} start publish to $topic")
            mqttClient.publish(topic, mqttMessage, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    logVerbose(TAG, "${message.toString()} published to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    logVerbose(TAG, "${message.toString()} publish failed to $topic")
                }
            })
        } catch (e: Exception) {
            logError(TAG, "publish exception", e)
        }
    }

    /**
     * Calls paho's reconnect with no action listener, so the re-subscribe step and onConnected in
     * connect do not run on this path.
     */
    override fun reconnect() {
        try {
            mqttClient.reconnect()
        } catch (e: Exception) {
            logError(TAG, "reconnect exception", e)
        }
    }

    override fun subscribe(topic: String) {
        // The topic is stored first so that the offline branch, and any later reconnect, can
        // subscribe to it.
        currentMqttTopic = topic
        logDebug(TAG) { "subscribe start topic:$topic mqttClient.isConnected:${mqttClient.isConnected}" }
        // While offline, the flag makes connect's success handler issue this subscribe once
        // connected.
        if (!mqttClient.isConnected) {
            needReSubscribe = true
            connect()
            return
        }
        try {
            mqttClient.subscribe(topic, 0, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    needReSubscribe = false
                    logVerbose(TAG, "MQTT subscribed to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    // The flag stays set so the next successful connect tries the subscription
                    // again.
                    needReSubscribe = true
                    logVerbose(TAG, "MQTT subscribe failed to $topic")
                }
            })
        } catch (e: Exception) {
            logError(TAG, "subscribe exception", e)
        }
    }

    override fun unSubscribe(topic: String) {
        // The topic is cleared before the connectivity check, so even an offline unsubscribe stops
        // a later reconnect from re-subscribing.
        currentMqttTopic = null
        if (!mqttClient.isConnected) {
            return
        }
        try {
            mqttClient.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    logVerbose(TAG, "MQTT unsubscribed from $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    logVerbose(TAG, "MQTT unsubscribe failed from $topic")
                }
            })
        } catch (e: Exception) {
            logError(TAG, "unsubscribe exception", e)
        }
    }
}
