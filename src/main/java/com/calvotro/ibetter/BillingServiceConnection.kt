/*
 * Tracks the binding to the billing service in the client's connectionState: 2 once connected, 0
 * after a disconnect.
 */
package com.calvotro.ibetter

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.android.billingclient.api.b

/** The connection to the Play Store's billing service: once connected, the prices are fetched. */
class BillingServiceConnection(val client: PlayStoreBillingClient, val helper: CSGoogleBillingHelper) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.connectionState = 2
        // The query runs on every connection, so the prices are fetched again after each
        // reconnect.
        helper.querySkuDetails(b.h)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.connectionState = 0
    }
}
