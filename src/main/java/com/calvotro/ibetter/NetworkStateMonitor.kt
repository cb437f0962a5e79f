/*
 * Implements NetworkState with no caching. Every property asks again for the capabilities of
 * whichever network is active, so the values follow the device as it switches networks.
 */
package com.calvotro.ibetter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Reads the active network from ConnectivityManager on each call.
 */
class NetworkStateMonitor(context: Context) : NetworkState {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Null when there is no active network, which makes all three flags false.
     */
    private val capabilities: NetworkCapabilities?
        get() = connectivity.getNetworkCapabilities(connectivity.activeNetwork)

    override val isConnected: Boolean
        get() = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override val isWifi: Boolean
        get() = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    override val isWwan: Boolean
        get() = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}
