package com.calvotro.ibetter;

/**
 * A simple state for AUTO, ON, OFF.
 */
public enum TriState {

    /**
     * Declaration order fixes ordinal() at 0, 1, 2; reordering changes those values.
     */
    AUTO,

    ON,

    OFF
}
