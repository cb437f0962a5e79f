/*
 * Contract for registering and unregistering consumers of multi-window mode change info.
 */
package com.calvotro.ibetter

import androidx.core.app.MultiWindowModeChangedInfo

interface MultiWindowModeProvider {
  fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)

  fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
