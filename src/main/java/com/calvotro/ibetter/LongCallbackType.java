/*
 * Marker interface that fixes ValueProvider's type argument to Long and adds nothing.
 */
package com.calvotro.ibetter;

public interface LongCallbackType extends ValueProvider<Long> {
}
