/*
 * Lazily creates the owner holder's cache the first time it runs and then starts it; later runs
 * reuse the existing cache and call start on it again.
 */
package com.calvotro.ibetter;

public final class CacheInitRunnable implements Runnable {
    public final OwnerScope owner;

    public CacheInitRunnable(OwnerScope ownerScope, InitOptions.Entry entry) {
        this.owner = ownerScope;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CacheHolder cacheHolder = this.owner.holder;
        if (cacheHolder.cache == null) {
            cacheHolder.cache = new CacheImpl();
        }
        cacheHolder.cache.start();
    }
}
