/*
 * MessageException subtype that only passes its text message to the parent.
 */
package com.calvotro.ibetter;

public final class TextException extends MessageException {
    public TextException(String message) {
        super(message);
    }
}
