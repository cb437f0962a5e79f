/*
 * Holds a clock and a map of per-task config values, with value equality over both. equals accepts
 * any SchedulerConfig and compares through its getters, so instances of other subclasses can
 * compare equal.
 */
package com.calvotro.ibetter;

import java.util.HashMap;
import java.util.Map;

public final class SchedulerConfigImpl extends SchedulerConfig {
    /**
     * Must be non-null, since equals and hashCode call methods on it directly.
     */
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfigImpl(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public final Clock getClock() {
        return clock;
    }

    @Override
    public final Map<TaskKey, SchedulerConfig.ConfigValue> getValues() {
        // Returns the stored map itself, so changes made through it alter this config's equality
        // and hash.
        return values;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) obj;
            Clock otherClock = that.getClock();
            if (clock.equals(otherClock)) {
                HashMap thisValues = values;
                Map<TaskKey, SchedulerConfig.ConfigValue> otherValues = that.getValues();
                if (thisValues.equals(otherValues)) {
                    result = true;
                    return result;
                }
            }
            result = false;
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003; equal clock and values always give
        // equal results, as equals requires.
        int h = clock.hashCode();
        return ((h ^ 1000003) * 1000003) ^ values.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(clock);
        String valueOf2 = String.valueOf(values);
        // The 53 only pre-sizes the builder; the output grows as needed.
        StringBuilder sb = new StringBuilder(valueOf.length() + 53 + valueOf2.length());
        sb.append("SchedulerConfig{clock=");
        sb.append(valueOf);
        sb.append(", values=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
