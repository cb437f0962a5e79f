/*
 * A content observer whose reaction depends on kind: 0 raises an atomic changed flag on a
 * FlagHolder, and any other value invalidates a ListenerHolder's cache and then calls each of its
 * listeners.
 */
package com.calvotro.ibetter;

import android.database.ContentObserver;

import java.util.ArrayList;

public final class ContentChangeObserver extends ContentObserver {
    public final Object target;
    public final int kind;

    public ContentChangeObserver(int kind, Object target) {
        // With a null Handler, onChange runs on the thread that delivers the notification instead
        // of being posted to a looper.
        super(null);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                FlagHolder flagHolder = (FlagHolder) target;
                flagHolder.changed.set(true);
                break;
            default:
                // Drop the cached value, then notify every registered listener
                ListenerHolder holder = (ListenerHolder) target;
                synchronized (holder.lock) {
                    holder.cachedValue = null;
                    holder.onInvalidate.run();
                }
                // Listeners run under the holder's own monitor, separate from lock, and only after
                // the cache has been cleared.
                synchronized (holder) {
                    for (ChangeListener listener : (ArrayList<ChangeListener>) holder.listeners) {
                        listener.onContentChanged();
                    }
                }
                break;
        }
    }
}
