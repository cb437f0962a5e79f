/*
 * A shared CloseableToken whose close has no effect.
 */
package com.calvotro.ibetter;

public final class NoOpCloseable implements CloseableToken {

    public static final NoOpCloseable INSTANCE = new NoOpCloseable();

    @Override
    public void close() {
    }
}
