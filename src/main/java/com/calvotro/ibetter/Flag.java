/*
 * Declares one boolean query, isReady, for implementers to answer.
 */
package com.calvotro.ibetter;

public interface Flag {
    boolean isReady();
}
