/*
 * NullPointerException subtype that can be built with or without a message.
 */
package com.calvotro.ibetter

class NullCheckException : NullPointerException {
     constructor(message: String?):super(message)
     constructor():super()
}
