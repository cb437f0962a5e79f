/*
 * Receives a decoded bitmap from the image pipeline and opens a share with three string resources
 * plus that image. On failure it shares the same three texts without an image.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.calvotro.clover_common.CSShareHelper;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public final class ShareImageSubscriber extends BaseBitmapDataSubscriber
{
  final public FragmentActivity activity;

  public ShareImageSubscriber (FragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  final public void onNewResultImpl (Bitmap bitmap)
  {
    FragmentActivity activity = this.activity;
    // The last argument is the file provider authority through which the shared image is exposed.
    CSShareHelper.shareTextImage(activity, activity.getString(2131821079), activity.getString(2131821092), activity.getString(2131821083), bitmap, "com.calvotro.ibetter.fileProvider");
    activity.runOnUiThread(new Runnable()
    {
      @Override
      final public void run ()
      {
      }
    }
  );
  }

  @Override
  final public void onFailureImpl (DataSource ds)
  {
    Context context = this.activity;
    CSShareHelper.shareText(context, context.getString(2131821079), context.getString(2131821092), context.getString(2131821083));
  }
}
