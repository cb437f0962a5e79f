/*
 * Saves and restores bundles for a set of saved-state handles kept in a lazily created holder.
 * restoreState merges earlier state with whatever the registry returns for its key and marks the
 * controller restored. saveState writes that merged state plus one bundle per handle and clears
 * the flag, so the next restoreState runs again.
 */
package com.calvotro.ibetter

import android.os.Bundle

class SavedStateHandlesController(savedStateRegistry: SavedStateRegistry, viewModelStoreOwner: ViewModelStoreOwner) : SavedStateRegistry.BundleProvider {
    val savedStateRegistry: SavedStateRegistry
    var restored: Boolean
    var restoredState: Bundle? = null
    val handlesProvider: SafeLazy<SavedStateHandlesHolder>

    init {
        this.savedStateRegistry = savedStateRegistry
        this.restored = false
        this.handlesProvider = CalendarHelper.newLazyChecked { androidx.lifecycle.u.c(viewModelStoreOwner) }
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        val c = this.restoredState
        if (c != null) {
            bundle.putAll(c)
        }

        for (entry in (handlesProvider.value as SavedStateHandlesHolder).handles.entries) {
            val key = entry.key as String
            val bundle1 = (entry.value as androidx.lifecycle.SavedStateHandle).savedStateProvider().saveState()
            // Handles whose saved state is Bundle.EMPTY are left out, so their keys stay absent
            // from the result.
            if (bundle1 != Bundle.EMPTY) {
                bundle.putBundle(key, bundle1)
            }
        }

        restored = false
        return bundle
    }

    fun restoreState() {
        if (!restored) {
            val consumeRestoredStateForKey = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val bundle1 = Bundle()
            val c = restoredState
            if (c != null) {
                bundle1.putAll(c)
            }

            if (consumeRestoredStateForKey != null) {
                // Consumed entries are put after the earlier state, so on a duplicate key the
                // registry's value wins.
                bundle1.putAll(consumeRestoredStateForKey)
            }

            restoredState = bundle1
            this.restored = true
            // forces the lazy holder to be created
            val value = handlesProvider.value as SavedStateHandlesHolder
        }
    }
}
