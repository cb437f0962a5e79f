/*
 * Bridges an Android lifecycle owner to the cloud page controller; only ON_START has an effect,
 * and all other events fall through.
 */
package com.calvotro.clover_cloud.cloudpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Reloads the foreground url whenever the observed lifecycle starts.
class CSCloudPageControllerLifecycleObserver(private val controller: CSCloudPageController) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The URL is queried afresh on each start rather than cached.
                controller.updateWithUrl(controller.platformInteractor.getOnForegroundUrl())
            }
            else -> {}
        }
    }
}
