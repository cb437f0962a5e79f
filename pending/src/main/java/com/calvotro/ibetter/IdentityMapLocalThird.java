/*
 * Per-thread slot that lazily creates a separate IdentityMapHolder for each thread.
 */
package com.calvotro.ibetter;

public final class IdentityMapLocalThird extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        return new RealmRxHelper.IdentityMapHolder<>();
    }
}
