package com.calvotro.clover_app.preservable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvotro.ibetter.BuildConfig;
import com.calvotro.ibetter.Logger;
import com.calvotro.ibetter.LifecycleCallbacks;

import java.util.Objects;

/**
 * Process-level lifecycle observer; the annotated methods run on app-wide stop, destroy and start
 * events.
 */
public final class CSPreservableRequestManager$ApplicationLifecycle implements LifecycleCallbacks {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void onAppStop() {
        StopMessage stopMessage = StopMessage.INSTANCE;
        // Tag and message are passed as separate log calls, with the message as a callback rather
        // than a string.
        Logger.log("CSPR_Manager", "tag");
        Logger.log(stopMessage, "message");
        if (BuildConfig.DEBUG) {
            Objects.requireNonNull(stopMessage);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void onAppDestroy() {
        DestroyMessage destroyMessage = DestroyMessage.INSTANCE;
        Logger.log("CSPR_Manager", "tag");
        Logger.log(destroyMessage, "message");
        if (BuildConfig.DEBUG) {
            Objects.requireNonNull(destroyMessage);
        }
        // Everything after the logging ends in an exception, so this handler never returns
        // normally.
        Objects.requireNonNull(null);
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onAppStart() {
        // Always throws, so any start event delivered here fails.
        throw null;
    }
}
