/*
 * Receives lifecycle events through the OnLifecycleEvent annotations once it is registered as an
 * observer. On stop and on destroy it passes a fixed tag and a message singleton through Kotlin
 * non-null checks, plus one more check in debug builds; the start handler is empty.
 */
package com.calvotro.clover_app.preservable;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvotro.ibetter.BuildConfig;
import androidx.lifecycle.LifecycleObserver;

import java.util.Objects;

public final class CSPreservableRequestManager$ApplicationLifecycle implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void onAppStop() {
        StopMessage stopMessage = StopMessage.INSTANCE;
        Intrinsics.checkNotNullParameter("CSPR_Manager", "tag");
        Intrinsics.checkNotNullParameter(stopMessage, "message");
        // The extra check runs only when BuildConfig.DEBUG is true; release builds skip it.
        if (BuildConfig.DEBUG) {
            Objects.requireNonNull(stopMessage);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void onAppDestroy() {
        DestroyMessage destroyMessage = DestroyMessage.INSTANCE;
        Intrinsics.checkNotNullParameter("CSPR_Manager", "tag");
        Intrinsics.checkNotNullParameter(destroyMessage, "message");
        if (BuildConfig.DEBUG) {
            Objects.requireNonNull(destroyMessage);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onAppStart() {
    }
}
