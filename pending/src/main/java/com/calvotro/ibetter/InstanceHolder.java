/*
 * Lazily created process-wide singleton; getInstance is synchronized, so concurrent first calls
 * still build only one instance.
 */
package com.calvotro.ibetter;

public final class InstanceHolder {
    public static InstanceHolder instance;

    static {
        InstanceOptions options = new InstanceOptions(0, 0, 0, false, false);
    }

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
