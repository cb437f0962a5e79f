/*
 * Keeps back-pressed callbacks in a copy-on-write list, whose iterators see a snapshot. It also
 * maps each callback to the lifecycle binding created for it. removeCallback drops the callback
 * from both, takes the observer off its lifecycle, and then always runs the fallback action, even
 * when the callback was never registered.
 */
package com.calvotro.ibetter;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressedDispatcher {
    public final CopyOnWriteArrayList<androidx.activity.OnBackPressedCallback> callbacks = new CopyOnWriteArrayList<>();
    public final HashMap lifecycleObservers = new HashMap();
    public final Runnable fallbackAction;

    public BackPressedDispatcher(Runnable fallbackAction) {
        this.fallbackAction = fallbackAction;
    }

    public final void removeCallback(androidx.activity.OnBackPressedCallback callback) {
        this.callbacks.remove(callback);
        LifecycleBinding lifecycleBinding = (LifecycleBinding) this.lifecycleObservers.remove(callback);
        if (lifecycleBinding != null) {
            lifecycleBinding.lifecycle.removeObserver(lifecycleBinding.observer);
            lifecycleBinding.observer = null;
        }
        this.fallbackAction.run();
    }

    public static final class LifecycleBinding {
        public final androidx.lifecycle.Lifecycle lifecycle;
        public androidx.lifecycle.LifecycleObserver observer;

        public LifecycleBinding(androidx.lifecycle.Lifecycle lifecycle, androidx.lifecycle.LifecycleObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            // The observer is registered as soon as the binding is built. removeCallback therefore
            // removes it from this same lifecycle.
            lifecycle.addObserver(observer);
        }
    }
}
