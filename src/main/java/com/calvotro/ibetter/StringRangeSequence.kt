package com.calvotro.ibetter

/**
 * Yields the ranges between matches of nextMatch. For example, "a,b" split on "," gives 0..0 and
 * 2..2. With limit 2, "a,b,c" gives 0..0 and 2..4, because the last range takes the rest of the
 * input.
 */
class StringRangeSequence(
    private val input: String,
    private val startIndex: Int,
    private val limit: Int,
    private val nextMatch: (CharSeq: CharSequence, StartIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextSearchIndex = startIndex.coerceIn(0, input.length)
        var nextItem: IntRange? = null

        // Count of occurrences encountered until now. It is only counted when limit > 0
        var matchCount = 0

        // Start index of the next range.
        var position = startIndex.coerceIn(0, input.length)

        // A negative nextSearchIndex means the final range has already been produced, so the next
        // call ends the sequence.
        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With a positive limit, the limit-th range is the remainder. Searching also stops
                // once the search index passes the end of the input.
                if (limit > 0 && ++matchCount >= limit || nextSearchIndex > input.length) {
                    nextItem = position..input.lastIndex
                    nextState = 1
                    nextSearchIndex = -1
                } else {
                    val match = nextMatch(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = position..input.lastIndex
                        nextState = 1
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        // The range stops before the match, so an empty match still splits the
                        // text at its index.
                        nextItem = position until index
                        position = index + length
                        // Next search starts from the position after the match unless the match is empty,
                        // in which case one extra character needs to be skipped to avoid getting stuck
                        // or repeating the same empty match on the next search.
                        nextSearchIndex = position + (if (length == 0) 1 else 0)
                        nextState = 1
                    }
                }
            }
        }

        // Both methods compute lazily, so calling hasNext repeatedly never skips a range.
        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            nextState = -1
            return result
        }
    }
}
