/*
 * Reads from source and returns either the value read or its length, depending on mode.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Callable;

public final class LengthOrValueCallable implements Callable<Object> {

    public final int mode;
    public final DataProvider.Source source;

    public LengthOrValueCallable(DataProvider.Source source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        // Mode 0 returns the value as read. Any other mode, such as 1 or -1, returns its length,
        // which needs read() to return an array.
        switch (mode) {
            case 0:
                return source.read();
            default:
                return source.read().length;
        }
    }
}
