/*
 * Per-thread slot whose first get on each thread creates a fresh IdentityMapHolder.
 */
package com.calvotro.ibetter;

public final class IdentityMapLocal extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        return new RealmRxHelper.IdentityMapHolder<>();
    }
}
