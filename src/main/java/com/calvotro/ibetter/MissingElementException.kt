/*
 * NoSuchElementException subclass with only a message; catch blocks for NoSuchElementException
 * also catch it.
 */
package com.calvotro.ibetter

import java.util.NoSuchElementException

class MissingElementException(message: String) : NoSuchElementException(message)
