/*
 * Per-thread slot giving each thread its own IdentityMapHolder, created on first get.
 */
package com.calvotro.ibetter;

public final class IdentityMapLocalSecond extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        return new RealmRxHelper.IdentityMapHolder<>();
    }
}
