/*
 * Shared settings for a family of flags: a content Uri, a name prefix, a package name and a
 * compact flag. Each factory method boxes its default and builds a typed flag bound to this
 * config.
 */
package com.calvotro.ibetter;

import android.net.Uri;

public final class FlagConfig {
    public FlagConfig(
            final Uri uri,
            final String s,
            final String i,
            final boolean b,
            final boolean extra
    ) {
        this.uri = uri;
        this.prefix = s;
        this.packageName = i;
        this.compact = b;
    }

    public final Uri uri;
    public final String prefix;
    public final String packageName;
    public final boolean compact;

    /**
     * The argument order differs: this long factory takes the default first and the name second,
     * while the boolean and string factories take the name first.
     */
    public final LongFlag newLongFlag(final long defaultValue, final String name) {
        final Long boxed = defaultValue;
        // Reads the registry so its class is initialized.
        final Object state = FlagRegistry.state;
        return new LongFlag(this, name, boxed);
    }

    public final BooleanFlag newBooleanFlag(final String name, final boolean defaultValue) {
        final Boolean boxed = defaultValue;
        final Object state = FlagRegistry.state;
        return new BooleanFlag(this, name, boxed);
    }

    public final StringFlag newStringFlag(final String name, final String defaultValue) {
        final Object state = FlagRegistry.state;
        return new StringFlag(this, name, defaultValue);
    }
}
