/*
 * Runs registered frame callbacks on each Choreographer frame, with one scheduler per thread via
 * INSTANCES. Callbacks live in a list; one with an entry in callbackDelays is skipped until its
 * time passes, after which the entry is dropped and it runs every frame. A null slot marks a
 * removed callback, and when hasRemovals is set the list is compacted only after a full pass. The
 * frame callback posts itself again while any callback remains and stops once the list is empty.
 */
package com.calvotro.ibetter;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class ChoreographerFrameScheduler {
    public static final ThreadLocal<ChoreographerFrameScheduler> INSTANCES = new ThreadLocal<>();
    public final androidx.collection.SimpleArrayMap<TimedFrameCallback, Long> callbackDelays;
    public final ArrayList<TimedFrameCallback> callbacks;
    public boolean hasRemovals;
    public final FrameHost frameHost;
    public ChoreographerScheduler choreographerScheduler;

    public static final class ChoreographerScheduler extends BaseFrameScheduler {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;

        public ChoreographerScheduler(FrameHost frameHost) {
            super(frameHost);
            // Choreographer.getInstance is per thread and needs a thread with a Looper, so this
            // must be built on such a thread.
            this.choreographer = Choreographer.getInstance();
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override
                public final void doFrame(long frameTimeNanos) {
                    FrameHost host = ChoreographerScheduler.this.host;
                    // Callbacks get uptimeMillis rather than the frameTimeNanos Choreographer
                    // passes in.
                    long frameTimeMillis = SystemClock.uptimeMillis();
                    ChoreographerFrameScheduler scheduler = host.scheduler;
                    long currentTime = SystemClock.uptimeMillis();
                    int i = 0;
                    ArrayList<TimedFrameCallback> callbacks;
                    while (true) {
                        // Size is read again on every pass, so callbacks appended during the loop
                        // also run in this frame.
                        callbacks = scheduler.callbacks;
                        if (i >= callbacks.size()) {
                            break;
                        }
                        TimedFrameCallback callback = callbacks.get(i);
                        if (callback != null) {
                            // a callback with a pending delay only runs once that time has passed
                            androidx.collection.SimpleArrayMap<TimedFrameCallback, Long> delays = scheduler.callbackDelays;
                            Long delay = delays.get(callback);
                            if (delay != null) {
                                // The test is strict: a delay of 1000 with currentTime 1000 waits
                                // for a later frame, while 1016 runs it and drops the entry.
                                if (delay < currentTime) {
                                    delays.remove(callback);
                                    callback.onFrame(frameTimeMillis);
                                }
                            } else {
                                callback.onFrame(frameTimeMillis);
                            }
                        }
                        ++i;
                    }
                    if (scheduler.hasRemovals) {
                        // Walks backwards so removing an entry does not shift the ones not yet
                        // checked.
                        for (i = callbacks.size() - 1; i >= 0; i--) {
                            if (callbacks.get(i) == null) {
                                callbacks.remove(i);
                            }
                        }
                        scheduler.hasRemovals = false;
                    }
                    if (callbacks.size() > 0) {
                        // One ChoreographerScheduler is created lazily and reused instead of
                        // allocating one per frame.
                        if (scheduler.choreographerScheduler == null) {
                            scheduler.choreographerScheduler = new ChoreographerScheduler(scheduler.frameHost);
                        }
                        ChoreographerScheduler next = scheduler.choreographerScheduler;
                        Choreographer.FrameCallback frameCallback = next.frameCallback;
                        Choreographer choreographerFrameScheduler = next.choreographer;
                        choreographerFrameScheduler.postFrameCallback(frameCallback);
                    }
                }
            };
        }
    }

    public final class FrameHost {
        /**
         * Gives the frame callback a path back to its owning scheduler through host.scheduler.
         */
        final ChoreographerFrameScheduler scheduler = ChoreographerFrameScheduler.this;
    }

    public abstract static class BaseFrameScheduler {
        public final FrameHost host;

        public BaseFrameScheduler(FrameHost frameHost) {
            this.host = frameHost;
        }
    }

    public interface TimedFrameCallback {
        /**
         * doFrame ignores the returned boolean.
         */
        boolean onFrame(long frameTimeMillis);
    }

    public ChoreographerFrameScheduler() {
        this.callbackDelays = new androidx.collection.SimpleArrayMap<>();
        this.callbacks = new ArrayList<>();
        this.frameHost = new FrameHost();
        this.hasRemovals = false;
    }
}
