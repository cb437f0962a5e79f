/*
 * A future whose setException call always throws NullPointerException instead of recording the
 * failure.
 */
package com.calvotro.ibetter;

public final class FailingFuture<V> extends AbstractFuture<V> {

    @Override
    public final boolean setException(Throwable throwable) {
        throw new NullPointerException();
    }
}
