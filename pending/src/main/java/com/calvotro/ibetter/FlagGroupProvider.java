/*
 * A singleton ValueSupplier whose get() returns the FlagGroup stored in a Holders.Instance. That
 * instance is built once per provider around a new FlagGroupImpl.
 */
package com.calvotro.ibetter;

public final class FlagGroupProvider implements ValueSupplier {
    public static final FlagGroupProvider INSTANCE = new FlagGroupProvider();

    public FlagGroupProvider() {
    }

    public final Holders.Instance lazy = new Holders.Instance<>(new FlagGroupImpl());

    @Override
    public final Object get() {
        return (FlagGroup) this.lazy.value;
    }
}
