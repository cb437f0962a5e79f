/*
 * Array of atomic slots that grows when a write goes past its end. A read past the end returns
 * null instead of throwing.
 */
package com.calvotro.ibetter

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableAtomicArray<T : Any>(size : Int) {

    @Volatile
    private var array = AtomicReferenceArray<T?>(size)

    /**
     * Get array's length.
     */
    fun length() = array.length()

    /**
     * Get the element [index] from array.
     */
    operator fun get(index : Int) : T? =
        array
            .let { array -> if (index < array.length()) array[index] else null }

    /**
     * Set the element [index] with [value].
     */
    operator fun set(index : Int, value : T) {
        // Reads the volatile field once, so the length check and the write use the same array.
        array.let { array ->
            val length = array.length()

            if (index < length) {
                array[index] = value
            } else {
                val needLength = index + 1

                val capacity = length * 2

                // The new size is the larger of double the length and index+1. With length 4,
                // set(5) gives 8 and set(20) gives 21.
                AtomicReferenceArray<T?>(
                    if (needLength < capacity) {
                        capacity
                    }
                    else {
                        needLength
                    },
                ).apply {
                    repeat(length) { i ->
                        set(i, array[i])
                    }

                    set(index, value)

                    // The new array is published only after the old elements and the new value are
                    // stored in it.
                    this@GrowableAtomicArray.array = this
                }
            }
        }
    }

}
