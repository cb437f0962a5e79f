/*
 * Keeps a bounded lock-free FIFO whose two 30-bit indices and its frozen and closed flags share
 * one Long updated by compare-and-set. offer reserves a slot by advancing bits 30-59 and then
 * writes the item, while poll advances bits 0-29 and clears the slot. After offer returns 1, grow
 * freezes this queue and publishes a successor of twice the capacity through _next, copying the
 * pending slots into it. close sets the closed bit, so later offers return 2.
 */
package com.calvotro.ibetter

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeRingQueue<E>(val capacity: Int, val singleConsumer: Boolean) {
    // the larger queue that takes over once this one is frozen
    @Volatile
    private var _next: Any? = null
    // bits 0-29: head index, bits 30-59: tail index, bit 60: frozen, bit 61: closed
    @Volatile
    private var _state = 0L

    val mask = capacity - 1
    val buffer = AtomicReferenceArray<Any?>(capacity)

    init {
        // Capacity must be a power of two whose mask fits the 30-bit index fields; for example, 8
        // gives mask 7, and 8 and 7 is 0.
        check(mask <= 0x3fffffff)
        check(capacity and mask == 0)
    }

    fun offer(item: Runnable): Int {
        while (true) {
            val state = stateUpdater.get(this)
            // A closed queue returns 2 and a frozen one returns 1, the same code as full; 0 means
            // the item was stored.
            if (state and (3L shl 60) != 0L) return if (state and (1L shl 61) != 0L) 2 else 1
            val nextIndex = (state and 0x3fffffffL).toInt()
            val headIndex = (state and 0xfffffffc0000000L shr 30).toInt()
            // One slot always stays empty: with capacity 8, bits 0-29 at 0 and bits 30-59 at 6, (6
            // + 2) and 7 is 0, so the queue reports full.
            if (headIndex + 2 and mask == nextIndex and mask) return 1 // queue full
            if (!singleConsumer && buffer[headIndex and mask] != null) // the slot has not been cleared by poll yet
                // Queues under 1024 slots, or ones more than half full, report full; larger queues
                // instead spin until poll clears the slot.
                return if (capacity < 1024 || headIndex - nextIndex and 0x3fffffff > capacity shr 1) 1 else continue
            // The slot is reserved by bumping bits 30-59 with 30-bit wraparound, and the item is
            // written only after the CAS wins, so poll can briefly see the slot empty.
            if (!stateUpdater.compareAndSet(this, state, state and 0xfffffffc0000000L.inv() or ((headIndex + 1 and 0x3fffffff).toLong() shl 30)))
                continue
            buffer[headIndex and mask] = item
            var q = this
            while (true) {
                // If grow froze this queue after the reservation, a successor may hold an
                // IndexMarker for this index, so the loop replaces it in each successor until one
                // no longer shows that marker.
                if (stateUpdater.get(q) and (1L shl 60) == 0L) break
                q = q.grow()
                val newBuffer = q.buffer
                val newIndex = q.mask and headIndex
                if (newBuffer[newIndex] is IndexMarker && (newBuffer[newIndex] as IndexMarker).index == headIndex) newBuffer[newIndex] = item
                else break
            }
            return 0
        }
    }

    fun close(): Boolean {
        while (true) {
            val state = stateUpdater.get(this)
            if (state and (1L shl 61) != 0L) return true
            // A frozen queue is left unchanged and returns false.
            if (state and (1L shl 60) != 0L) return false
            if (stateUpdater.compareAndSet(this, state, state or (1L shl 61))) return true
        }
    }

    fun grow(): LockFreeRingQueue<E> {
        while (true) {
            var state = stateUpdater.get(this)
            if (state and (1L shl 60) == 0L) {
                val frozenState = state or (1L shl 60)
                if (!stateUpdater.compareAndSet(this, state, frozenState)) continue
                state = frozenState
            }
            while (true) {
                val next = nextUpdater.get(this)
                if (next != null) return next as LockFreeRingQueue<E>
                // Several threads may each build a successor, but only the one whose CAS wins is
                // stored, and every caller returns that stored queue.
                nextUpdater.compareAndSet(this, null, LockFreeRingQueue<E>(capacity * 2, singleConsumer).also {
                    var pos = state and 0x3fffffffL
                    val end = (state and 0xfffffffc0000000L shr 30).toInt()
                    // slots reserved but not yet written get a marker with their index
                    while (pos and mask.toLong() != end.toLong() and mask.toLong()) {
                        // Indices keep their absolute value, so index 9 sits in slot 1 of an
                        // 8-slot queue and in slot 9 of the 16-slot copy.
                        it.buffer[pos.toInt() and it.mask] = (buffer[pos.toInt() and mask] ?: IndexMarker(pos.toInt()))
                        pos++
                    }
                    // The copy starts with the same indices and closed bit, but it is not frozen.
                    stateUpdater.set(it, state and (1L shl 60).inv())
                })
            }
        }
    }

    fun poll(): Any? {
        while (true) {
            val state = stateUpdater.get(this)
            if (state and (1.toLong() shl 60) != 0L) return removeFrozen
            val headIndex = (state and 0x3fffffffL).toInt()
            val nextIndex = (state and 0xfffffffc0000000L shr 30).toInt()
            if (headIndex and mask == nextIndex and mask) return null
            val head = buffer[headIndex and mask]
            if (head == null) {
                if (singleConsumer) return null // EMPTY
                continue // spin
            } else if (head is IndexMarker) return null // reserved by a producer that has not written it yet
            val newHeadIndex = (headIndex + 1) and 0x3fffffff
            if (stateUpdater.compareAndSet(this,
                    state, state and 0x3fffffff.toLong().inv() or newHeadIndex.toLong())
            ) {
                buffer[headIndex and mask] = null
                return head
            }
            // When a single consumer's CAS fails, it keeps the element it read. It follows grow()
            // past frozen queues and stores newHeadIndex into the first unfrozen queue.
            if (singleConsumer) {
                var q = this
                while (true) {
                    val qState = stateUpdater.get(q)
                    val qHead = (qState and 0x3fffffffL).toInt()
                    if (qState and (1.toLong() shl 60) != 0L) {
                        q = q.grow()
                        continue
                    }
                    if (stateUpdater.compareAndSet(q, qState, qState and 0x3fffffff.toLong().inv() or newHeadIndex.toLong())) {
                        q.buffer[qHead and q.mask] = null
                        return head
                    }
                }
            }
        }
    }

    companion object {
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeRingQueue<*>, Any?> = AtomicReferenceFieldUpdater.newUpdater(LockFreeRingQueue::class.java, Any::class.java, "_next")
        val stateUpdater: AtomicLongFieldUpdater<LockFreeRingQueue<*>> = AtomicLongFieldUpdater.newUpdater(LockFreeRingQueue::class.java, "_state")
        /**
         * Sentinel that poll returns when this queue is frozen.
         */
        val removeFrozen = WebViewBinding(2, "REMOVE_FROZEN")

    }

    /**
     * Stands in for a slot that was reserved but not yet written, and carries its absolute index
     * so that offer can match it.
     */
    class IndexMarker(val index: Int)
}
