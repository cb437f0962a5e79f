package com.calvotro.ibetter;

/**
 * The build's constants, as the Android build writes them; this is the release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
