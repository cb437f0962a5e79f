package com.calvotro.ibetter

open class ArrayUtils protected constructor() {
    companion object {
        /**
         * An empty call returns AchievementValues.p instead of a new list.
         */
        fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else AchievementValues.p
        /**
         * Gives -1 for an empty list.
         */
        inline fun <T> lastIndex(list: List<T>): Int = list.size - 1

        /**
         * Creates a new instance of [ArrayList] with elements taken from the given arrays.
         */
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> = if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        /**
         * Creates a new instance of [ArrayList] with elements taken from the given arrays.
         */
        fun arrayListOfObjects(vararg elements: Any?): ArrayList<Any?> = if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        /**
         * Declared as Nothing, so callers can use it where a value is expected.
         */
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }

        fun throwCountOverflow(): Nothing {
            throw ArithmeticException("Count overflow has happened.")
        }
    }
}
