/*
 * UiCallbacks listener that can also be told to refresh.
 */
package com.calvotro.ibetter;

public interface Refreshable extends UiCallbacks.Listener {

    void refresh();

}
