package com.calvotro.clover_app.preservable;

import com.calvotro.ibetter.Callback;
import kotlin.jvm.internal.Lambda;

public final class DestroyMessage extends Lambda implements Callback {
    /**
     * Shared instance; the callback holds no state, so one object serves every lifecycle log call.
     */
    public static final DestroyMessage INSTANCE = new DestroyMessage();

    public DestroyMessage() {
        super(0);
    }

    @Override // com.calvotro.ibetter.Callback
    public Object invoke() {
        // Lazily supplied log text for the destroy event, built only when the logger invokes it.
        return "|Lifecycle|onAppDestroy";
    }
}
