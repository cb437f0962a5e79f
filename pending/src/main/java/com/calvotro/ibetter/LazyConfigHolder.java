/*
 * Holds a config either as a source or as a resolved value, and converts between them lazily.
 * getValue turns the source into a value once and caches it. setSource accepts only the first
 * source and drops any cached value. size answers without forcing the conversion when it can.
 */
package com.calvotro.ibetter;

public class LazyConfigHolder {
    // Loads the registry class before first use.
    static {
        ConfigRegistry registry = ConfigRegistry.DEFAULT;
    }

    public LazyConfigHolder() {
    }

    public volatile ConfigSource source;
    public volatile ConfigValue value;

    /**
     * Double-checked locking over the volatile value. With no source, the cached result is
     * ConfigValue.EMPTY, so a source set later, which clears value, is converted on the next call.
     */
    public final ConfigValue getValue() {
        ConfigValue source = this.value;
        if (source != null) {
            return source;
        }

        synchronized (this) {
            source = this.value;
            if (source == null) {
                ConfigSource configSource = this.source;
                if (configSource == null) {
                    source = ConfigValue.EMPTY;
                } else {
                    source = configSource.toValue();
                }

                this.value = source;
            }
            return source;
        }
    }

    public final int size() {
        final ConfigValue v = this.value;
        if (v != null) {
            // Casts the cached value to ArrayValue, so a value of any other type throws
            // ClassCastException.
            return ((ArrayValue) v).elements.length;
        }

        final ConfigSource s = this.source;
        if (s != null) {
            return s.getSize();
        }
        return 0;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LazyConfigHolder)) {
            return false;
        }

        final LazyConfigHolder other = (LazyConfigHolder) o;
        final SourceType thisSource = this.source;
        final SourceType otherSource = other.source;
        if (thisSource == null && otherSource == null) {
            final ConfigValue thisValue = this.getValue();
            return thisValue.equals(other.getValue());
        }

        if (thisSource != null && otherSource != null) {
            return thisSource.equals(otherSource);
        } else if (thisSource != null) {
            other.setSource(thisSource.copy());
            return thisSource.equals(other.source);
        } else {
            this.setSource(otherSource.copy());
            return this.source.equals(otherSource);
        }

    }

    @Override
    public int hashCode() {
        return 1;
    }

    public final void setSource(final ConfigSource cs) {
        if (this.source != null) {
            return;
        }

        synchronized (this) {
            if (this.source != null) {
                return;
            }
            this.source = cs;
            this.value = null;
        }
    }
}
