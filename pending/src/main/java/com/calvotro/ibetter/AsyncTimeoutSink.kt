/*
 * Wraps a RawSink so that each write, flush and close runs between the AsyncTimeout's enter and
 * exit calls. A timed-out operation then surfaces as the timeout's exception. Writes are cut into
 * chunks of about CHUNK_SIZE bytes that end on segment boundaries, and each chunk gets its own
 * enter/exit window, so the deadline applies to each chunk rather than to the whole byteCount. An
 * IOException raised after the timeout fired is wrapped by newTimeoutException. A call that
 * returns normally but exits timed out throws a fresh timeout exception.
 */
package com.calvotro.ibetter

import java.io.IOException

internal class AsyncTimeoutSink(private val timeout: AsyncTimeout, val sink: RawSink) : Sink {
    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        FlowBuilders.checkOffsetAndCount(source.size, 0L, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.head!!
            while (toWrite < CHUNK_SIZE) {
                val segmentSize = s.limit - s.pos!!
                toWrite += segmentSize.toLong()
                // Example with 8192-byte segments: for remaining = 20000, toWrite grows 8192,
                // 16384, then 24576, which is capped to 20000. For remaining = 100000, the outer
                // condition stops the loop at 65536, after eight whole segments.
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                s = s.next!!
            }

            // Emit one write's worth of data to the wrapped sink.
            var throwOnTimeout = false
            timeout.enter()
            try {
                sink.write(source, toWrite)
                remaining -= toWrite
                // Set only after the write returns, so the finally block throws a new timeout
                // exception only for a call that otherwise succeeded.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            } finally {
                val timedOut = timeout.exit()
                if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
        }
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "AsyncTimeout.sink($sink)"
    }

    companion object {
        /** Don't write more than 64 KiB of data at a time, give or take a segment.  */
        private const val CHUNK_SIZE = 64 * 1024L
    }
}
