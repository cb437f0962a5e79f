/*
 * Exposes a state handle, an index and an active flag.
 */
package com.calvotro.ibetter;

public interface StateSource {
    StateHandle getState();
    int getIndex();
    boolean isActive();
}
