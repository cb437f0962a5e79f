package com.calvotro.ibetter

/** One tick of a [TickDispatcher]; listeners and every pending queue get the same object. */
class TickEvent
