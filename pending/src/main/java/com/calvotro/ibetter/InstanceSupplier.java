/*
 * Supplier whose get calls RecordQueries.create() on every request instead of caching one result.
 */
package com.calvotro.ibetter;

import java.util.function.Supplier;

public final class InstanceSupplier implements Supplier<Object> {
    public InstanceSupplier() {
    }

    @Override
    public final Object get() {
        return RecordQueries.create();
    }
}
