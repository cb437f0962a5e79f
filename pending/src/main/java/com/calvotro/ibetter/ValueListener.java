/*
 * Callback that receives a ValueChange through onValueChanged.
 */
package com.calvotro.ibetter;

public interface ValueListener {
    void onValueChanged(ValueChange valueChange);
}
