/*
 * Okio Source base that passes close and timeout to a wrapped delegate and leaves read to
 * subclasses.
 */
package com.calvotro.ibetter

import okio.Source
import okio.Timeout

abstract class ForwardingSource(val delegate: Source) : Source {
    override fun close() = delegate.close()
    final override fun timeout(): Timeout = delegate.timeout()
    final override fun toString() = "${javaClass.simpleName}($delegate)"
}
