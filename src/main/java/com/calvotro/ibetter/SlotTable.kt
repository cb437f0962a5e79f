/*
 * Holds ten int slots, with bit i of flags recording whether slot i was set, so merge copies only
 * the slots that were set.
 */
package com.calvotro.ibetter

class SlotTable {
    val values = IntArray(10)
    var flags = 0

    fun setSlot(slot: Int, value: Int) {
        if (slot >= 0 && slot < values.size) {
            // An out-of-range slot is ignored. For example, setSlot(7, 42) sets bit 128 and stores
            // 42.
            flags = flags or (1 shl slot)
            values[slot] = value
        }
    }

    fun merge(slots: SlotTable) {
        for (i in values.indices) {
            if ((slots.flags and (1 shl i)) != 0) {
                setSlot(i, slots.values[i])
            }
        }
    }

    fun getSlot7OrMax(): Int {
        // Bit 128 is slot 7's flag, and when slot 7 is unset the method returns 65535.
        return if ((flags and 128) != 0) {
            values[7]
        } else {
            65535
        }
    }
}
