/*
 * AutoValue value type that carries one list of sync items.
 */
package com.calvotro.ibetter;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequestBatch {
    public abstract List<SyncItem> getItems();
}
