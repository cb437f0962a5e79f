/*
 * Wraps another ValueProvider so its value is computed on the first get and reused afterwards; the
 * delegate is dropped once it has run.
 */
package com.calvotro.ibetter;

// Creates the value once through the delegate, using double-checked locking.
public final class DoubleCheckLazy<T> implements ValueProvider<T> {
    /**
     * A sentinel compared by identity, so a delegate that returns null still has its result
     * cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckLazy(ValueProvider<T> provider) {
        this.delegate = provider;
    }

    @Override // com.calvotro.ibetter.ValueProvider
    public final T get() {
        T t = (T) this.instance;
        Object obj = UNINITIALIZED;
        if (t == obj) {
            synchronized (this) {
                t = (T) this.instance;
                // Rechecks under the lock because another thread may have filled instance while
                // this one waited.
                if (t == obj) {
                    t = this.delegate.get();
                    this.instance = t;
                    this.delegate = null;
                }
            }
        }
        return t;
    }
}
