/*
 * Wraps a deferred lookup as a Callable: type 0 yields null, and any other type returns c_3.a()
 * from the Sentry internal utility.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Callable;

public final class InternalInfoCallable implements Callable {
    public final int type;

    public InternalInfoCallable(int type) {
        this.type = type;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                return null;
            // Any nonzero type, negative or positive, takes this branch.
            default:
                return io.sentry.android.core.internal.util.e.c_3.a();
        }
    }
}
