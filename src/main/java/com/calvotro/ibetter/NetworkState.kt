/*
 * Three read-only flags, and each implementation decides how they are computed.
 */
package com.calvotro.ibetter

/**
 * The device's current network, as the cloud pages report their reachability.
 */
interface NetworkState {
    val isConnected: Boolean
    val isWifi: Boolean
    val isWwan: Boolean
}
