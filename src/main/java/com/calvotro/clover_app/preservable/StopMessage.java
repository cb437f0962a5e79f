/*
 * Same shape as the destroy message: a shared zero-argument function object whose invoke returns
 * the fixed text for the stop event.
 */
package com.calvotro.clover_app.preservable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopMessage extends Lambda<Object> implements Function0<Object> {
    public static final StopMessage INSTANCE = new StopMessage();

    public StopMessage() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return "|Lifecycle|onAppStop";
    }
}
