/*
 * Closeable source that reads up to byteCount bytes into an okio Buffer and exposes its Timeout.
 */
package com.calvotro.ibetter

import okio.Buffer
import okio.Timeout

import java.io.Closeable
import java.io.IOException

public interface Source : Closeable {

    @Throws(IOException::class)
    public fun read(sink: Buffer, byteCount: Long): Long

    public fun timeout(): Timeout
}
