/*
 * Plain-loop helpers for arrays: copying non-null elements into a list in order, first-element and
 * exactly-one-element lookups, and converting between boxed and primitive byte arrays.
 */
package com.calvotro.ibetter

import java.util.ArrayList
import java.util.NoSuchElementException

fun <T : Any> Array<out T?>.filterNotNull(): List<T> {
    val list = ArrayList<T>()
    val array = this
    for (value in array) {
        if (value != null) {
            list.add(value)
        }
    }
    return list
}

fun <T> Array<out T>.firstOrNull(): T? {
    return if (this.isEmpty()) null else this[0]
}

fun CharArray.single(): Char {
    // An empty array throws NoSuchElementException and an array of two or more throws
    // IllegalArgumentException, so only size 1 returns a value.
    when (this.size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> return this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

fun Array<Byte>.toByteArray(): ByteArray {
    val result = ByteArray(this.size)
    for (i in result.indices) {
        val value = this[i]
        result[i] = value
    }
    return result
}

fun ByteArray.asByteList(): List<Byte> {
    // Sizes 0 and 1 go to shared helpers; larger arrays are copied in order, so [1, 2] gives a new
    // ArrayList [1, 2].
    return when (this.size) {
        0 -> AchievementValues.p
        1 -> AnalyticsTracker.singletonList2(this[0])
        else -> {
            val result = ArrayList<Byte>(this.size)
            for (i in this) {
                result.add(i)
            }
            return result
        }
    }
}
