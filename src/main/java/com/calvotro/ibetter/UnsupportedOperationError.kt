package com.calvotro.ibetter

/** Thrown by a collection for an operation it does not support. */
class UnsupportedOperationError : UnsupportedOperationException()
