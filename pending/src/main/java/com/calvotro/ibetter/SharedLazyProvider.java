/*
 * A single shared ValueSupplier. get returns the instance held by a SupplierUtils.InstanceSupplier
 * built around a FixEngagementResetFlags, cast to EngagementResetFlags.
 */
package com.calvotro.ibetter;

public final class SharedLazyProvider implements ValueSupplier {
    public static final SharedLazyProvider INSTANCE = new SharedLazyProvider();
    public final SupplierUtils.InstanceSupplier holder;

    public SharedLazyProvider() {
        FixEngagementResetFlags fixEngagementResetFlags = new FixEngagementResetFlags();
        this.holder = new SupplierUtils.InstanceSupplier(fixEngagementResetFlags);
    }

    @Override
    public final Object get() {
        return (EngagementResetFlags) this.holder.instance;
    }
}
