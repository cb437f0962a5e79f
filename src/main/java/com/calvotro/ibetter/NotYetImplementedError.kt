/*
 * Error with a fixed "not implemented" message and no other state.
 */
package com.calvotro.ibetter

class NotYetImplementedError :
    Error("An operation is not implemented: Not yet implemented")
