/*
 * Contract for registering and unregistering consumers of picture-in-picture mode change info.
 */
package com.calvotro.ibetter

import androidx.core.app.PictureInPictureModeChangedInfo

interface PictureInPictureModeProvider {
  fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)

  fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)
}
