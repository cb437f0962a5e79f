/*
 * IllegalStateException subclass with only a message; catch blocks for IllegalStateException also
 * catch it.
 */
package com.calvotro.ibetter

class InvalidStateException(message: String) : IllegalStateException(message)
