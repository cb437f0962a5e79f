package com.calvotro.ibetter

/**
 * Owner of a saved state registry.
 */
interface SavedStateOwner : androidx.lifecycle.LifecycleOwner {
    /**
     * Registry exposed through the owner so callers can save and restore state.
     */
    val savedStateRegistry: androidx.savedstate.SavedStateRegistry
}
