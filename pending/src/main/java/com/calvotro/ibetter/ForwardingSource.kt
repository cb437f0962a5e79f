package com.calvotro.ibetter

abstract class ForwardingSource(val delegate: ByteSource) : ByteSource {
    /**
     * Closing this source closes the delegate too.
     */
    override fun close() = delegate.close()
    /**
     * Timeout and the name stay tied to the delegate, and subclasses cannot override them.
     */
    final override fun timeout(): StreamTimeout = delegate.timeout()
    final override fun toString() = "${javaClass.simpleName}($delegate)"
}
