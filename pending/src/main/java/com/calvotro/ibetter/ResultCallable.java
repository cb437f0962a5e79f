/*
 * Callable whose result depends on kind. Kind 0 returns source.load() itself, and any other kind
 * returns the loaded result's length boxed as an Integer. Exceptions from load propagate to
 * whoever calls call().
 */
package com.calvotro.ibetter;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int kind;
    public final DataHolder.Loader source;

    public ResultCallable(DataHolder.Loader source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                return source.load();
            default:
                return Integer.valueOf(source.load().length);
        }
    }
}
