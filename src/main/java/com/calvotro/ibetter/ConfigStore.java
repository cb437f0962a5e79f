/*
 * defaultInstance is created once, when the class is first initialised.
 */
package com.calvotro.ibetter;

/**
 * The store of settings that GlobalState starts with; defaultInstance is the one shared instance.
 */
public final class ConfigStore {
    public static final ConfigStore defaultInstance = new ConfigStore();
}
