package com.calvotro.ibetter

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class OneShotState : LockFreeList<OneShotItem<*>>() {
    @Volatile
    private var _state: Any? = null

    // Takes the slot only while its state is still empty.
    override fun tryAdd(node: OneShotItem<*>?): Boolean {
        // The check and the set are one atomic compare-and-set.
        val updater = stateUpdater
        // Any non-null marker fills the slot, so later tryAdd calls return false.
        if (!updater.compareAndSet(this, null, ColumnFormatter.STATE_MARKER)) {
            return false
        }
        return true
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<OneShotState, Any> =
            AtomicReferenceFieldUpdater.newUpdater(OneShotState::class.java, Any::class.java, "_state")
    }
}
