/*
 * Zero-argument Kotlin function object that returns a fixed lifecycle text for the destroy event;
 * the lifecycle observer uses its shared INSTANCE.
 */
package com.calvotro.clover_app.preservable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DestroyMessage extends Lambda<Object> implements Function0<Object> {
    public static final DestroyMessage INSTANCE = new DestroyMessage();

    public DestroyMessage() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return "|Lifecycle|onAppDestroy";
    }
}
