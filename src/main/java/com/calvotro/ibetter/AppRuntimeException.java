package com.calvotro.ibetter;

/**
 * Unchecked exception class for App-specific runtime errors.
 */
public final class AppRuntimeException extends RuntimeException {

    /**
     * Use this form to keep the underlying cause in the chain.
     */
    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException(String message) {
        super(message);
    }

}
