/*
 * Base for list segments that pack a pointer count and a cleaned-slot count into one atomically
 * updated int. A segment counts as removed once that int equals numberOfSlots, meaning no pointers
 * and every slot cleaned, and it has a successor.
 */
package com.calvotro.ibetter

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

abstract class Segment<S : Segment<S>>(
    @JvmField
    val id: Long,
    prev: ListNode?,
    /** Initial number of pointers to this segment. */
    pointers: Int
) : SegmentBase<S>(prev), EmptyMarkerInterface {
    // Upper 16 bits hold the pointer count, lower bits the cleaned-slot count.
    @Volatile
    private var cleanedAndPointers = pointers shl POINTERS_SHIFT
    override val isRemoved: Boolean get() = cleanedAndPointers.let { it == numberOfSlots && next != null }
    /**
     * Drops one pointer and reports whether that left the segment removed. For example, with
     * numberOfSlots 32, all 32 slots cleaned and one pointer, the value 65568 falls to 32, and the
     * result is true if next is set.
     */
    fun release(): Boolean =
        CLEANED_AND_POINTERS_UPDATER.addAndGet(this, -POINTERS_INC).let { it == numberOfSlots && next != null }

    /**
     * Adds one to the low cleaned-slot count, not to the pointer count; reaching
     * SegmentConfig.SEGMENT_SIZE triggers remove().
     */
    fun acquire() {
        val newValue = CLEANED_AND_POINTERS_UPDATER.incrementAndGet(this)
        if (newValue == SegmentConfig.SEGMENT_SIZE) remove()
    }

    /**
     * Retries the compare-and-set until it adds a pointer, and gives up only if the segment is
     * already removed, so this method never revives a removed segment.
     */
    fun tryAcquire(): Boolean {
        while (true) {
            val cur = CLEANED_AND_POINTERS_UPDATER[this]
            if (cur == numberOfSlots && next != null) return false
            if (CLEANED_AND_POINTERS_UPDATER.compareAndSet(this, cur, cur + POINTERS_INC)) return true
        }
    }

    abstract val numberOfSlots: Int

    abstract fun onSlotCleaned(index: Int, context: CoroutineContext)

    internal companion object {
        private const val POINTERS_SHIFT = 16
        private const val POINTERS_INC = 1 shl POINTERS_SHIFT

        @JvmField
        val CLEANED_AND_POINTERS_UPDATER: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Segment::class.java, "cleanedAndPointers")
    }
}
