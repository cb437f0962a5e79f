/*
 * Builds a Handler on the given looper whose messages are asynchronous, so they are not held back
 * by synchronization barriers.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
