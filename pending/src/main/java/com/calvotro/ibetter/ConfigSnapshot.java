/*
 * Immutable AutoValue type that groups a key, a callback, a config, a pool and a name.
 */
package com.calvotro.ibetter;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConfigSnapshot {
    public abstract Encoding key();

    public abstract SendEvent<?> callback();

    public abstract WeekCountUtils config();

    public abstract SendContext pool();

    public abstract String name();

}
