package com.calvotro.ibetter

import java.io.IOException

class HeaderReader {
    @JvmField val source: Any
    var bytesRemaining: Long = 0L


    constructor(tracker: AnalyticsTracker) : super() {
        this.source = tracker
    }
    constructor(source: BufferedSource) {
        this.source = source
        // The whole header block may use at most 256 KiB
        this.bytesRemaining = 262144L
    }

    @Throws(IOException::class)
    fun readHeaders(): Headers2 {
        val result = Headers2.HeadersBuilder()
        while (true) {
            // readUtf8LineStrict throws when no line end appears within the remaining budget,
            // bounding the header block.
            val line = (source as BufferedSource).readUtf8LineStrict(bytesRemaining)
            // Counts characters only; line terminators are not subtracted.
            bytesRemaining -= line.length.toLong()
            // An empty line ends the header block.
            if (line.length == 0) break
            // Search starts at 1 so a leading colon is not taken as the separator.
            val index = line.indexOf(':', startIndex = 1)
            when {
                index != -1 -> {
                    result.add(line.substring(0, index), line.substring(index + 1))
                }
                line[0] == ':' -> {
                    // The line starts with a colon: drop it and keep the rest as the value.
                    result.add("", line.substring(1)) // Empty header name.
                }
                else -> {
                    result.add("", line) // Value for empty header name.
                }
            }
        }
        return result.build()
    }
}
