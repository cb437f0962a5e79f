/*
 * Declares three boolean state queries that an implementer must supply.
 */
package com.calvotro.ibetter

public interface StatusChecks {

    public abstract fun isReady(): Boolean

    public abstract fun isActive(): Boolean

    public abstract fun isEnabled(): Boolean
}
