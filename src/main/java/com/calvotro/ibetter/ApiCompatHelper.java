/*
 * Static wrappers for two newer-API platform calls: reading the top-right rounded corner from
 * insets, and setting a ContentInfo link uri.
 */
package com.calvotro.ibetter;

import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

final public class ApiCompatHelper
{
  final public static RoundedCorner getTopRightCorner (WindowInsets insets)
  {
    return insets.getRoundedCorner (RoundedCorner.POSITION_TOP_RIGHT);
  }

  final public static void setClipLinkUri (ContentInfo.Builder builder, Uri uri)
  {
    builder.setLinkUri(uri);
  }
}
