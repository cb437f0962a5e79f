/*
 * Wraps a supplier as a function named internal.appMetadata. Each call ignores its arguments,
 * converts the supplier's result to a script value, and returns undefined if the supplier or the
 * conversion throws.
 */
package com.calvotro.ibetter;

import java.util.List;

public final class AppMetadataFunction extends AppFunction {
    public final AppMetadataCallable metadataSupplier;

    public AppMetadataFunction(AppMetadataCallable metadataSupplier) {
        super("internal.appMetadata");
        this.metadataSupplier = metadataSupplier;
    }

    @Override
    public final JsValue invoke(Environment2 environment, List<JsValue> list) {
        try {
            return ValueConverter.toValue(metadataSupplier.call());
        } catch (Exception e) {
            return JsValue.UNDEFINED;
        }
    }
}
