/*
 * Callback that receives an analytics event together with its app id and parameters.
 */
package com.calvotro.ibetter;

import android.os.Bundle;

// Receives analytics events by app id; TaskWrapper forwards them to the measurement service.
public interface TaskListener {
    void logEvent(String appId, String eventName, Bundle params);
}
