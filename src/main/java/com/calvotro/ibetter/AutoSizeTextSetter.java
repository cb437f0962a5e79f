/*
 * Lets a view take uniform auto-size text settings in a single call.
 */
package com.calvotro.ibetter;

public interface AutoSizeTextSetter {

    void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int stepGranularity, int unit)
            throws IllegalArgumentException;
}
