package com.calvotro.clover_app.preservable;

import com.calvotro.ibetter.Callback;
import kotlin.jvm.internal.Lambda;

public final class StopMessage extends Lambda implements Callback {
    /**
     * Shared instance; the callback holds no state, so one object serves every lifecycle log call.
     */
    public static final StopMessage INSTANCE = new StopMessage();

    public StopMessage() {
        super(0);
    }

    @Override // com.calvotro.ibetter.Callback
    public Object invoke() {
        // Lazily supplied log text for the stop event, built only when the logger invokes it.
        return "|Lifecycle|onAppStop";
    }
}
