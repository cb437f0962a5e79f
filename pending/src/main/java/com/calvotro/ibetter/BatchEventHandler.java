/*
 * Delivers queued events to subscribers on the handler's Looper thread in time-sliced batches.
 * enqueue may be called from any thread: it adds a QueuedPost to the shared queue and posts a
 * handler message only when scheduled shows that none is pending, checking and setting that flag
 * under the handler's monitor. handleMessage passes posts to the bus's invokeSubscriber until the
 * queue is empty or maxBatchMillis of uptime have passed. When time runs out first, it posts
 * itself again, so other messages on the looper can run between batches.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class BatchEventHandler extends Handler {
    /**
     * Stops enqueue from posting a second message while one is pending or a batch is running.
     */
    public boolean scheduled;
    public final EventBusHolder listener;
    public final int maxBatchMillis;
    public final PostQueue queue;

    public BatchEventHandler(EventBusHolder listener, Looper looper) {
        super(looper);
        this.listener = listener;
        // Time slice per message, in uptime milliseconds. Because the loop is a do-while, at least
        // one post is delivered per message. For example, a batch started at 1000 keeps delivering
        // while the clock reads below 1010.
        this.maxBatchMillis = 10;
        this.queue = new PostQueue();
    }

    public final void enqueue(SubscriberEntry subscriber, Object event) {
        QueuedPost pendingPost = QueuedPost.obtain(subscriber, event);
        synchronized (this) {
            this.queue.add(pendingPost);
            if (!this.scheduled) {
                this.scheduled = true;
                // sendMessage returns false when the looper is exiting, and that case raises
                // BusException.
                if (!sendMessage(obtainMessage())) {
                    throw new BusException("Could not send handler message");
                }
            }
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            // Deliver queued posts until the queue is empty or the time slice is used up.
            do {
                QueuedPost pendingPost = this.queue.poll();
                if (pendingPost == null) {
                    // Polling again under the lock closes the race with enqueue. A post added
                    // after the first poll is found here, or else scheduled is cleared before
                    // enqueue checks it, and then enqueue posts a fresh message.
                    synchronized (this) {
                        pendingPost = this.queue.poll();
                        if (pendingPost == null) {
                            this.scheduled = false;
                            return;
                        }
                    }
                }
                EventBusHolder bus = this.listener;
                bus.invokeSubscriber(pendingPost);
            } while (SystemClock.uptimeMillis() - started < this.maxBatchMillis);
            // The slice ran out, and posts may still be queued, so a new message continues the
            // work on a later turn of the looper.
            if (!sendMessage(obtainMessage())) {
                throw new BusException("Could not send handler message");
            }
            rescheduled = true;
        } finally {
            // If a subscriber throws, rescheduled is still false here, so the next enqueue posts a
            // new message.
            this.scheduled = rescheduled;
        }
    }
}
