/*
 * On click, if the model is a prefect day, renders contentView to a bitmap, saves it to media
 * storage and shows a toast. Otherwise it shares the model through DisplayHelper using shareView.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.calvotro.ibetter.models.DataDisplayModel;

public final class PrefectDayClickListener implements View.OnClickListener
{
  final public CardPagerAdapter host;
  final public DataDisplayModel model;
  final public View contentView;
  public final View shareView;

  public PrefectDayClickListener (CardPagerAdapter host, DataDisplayModel model, View contentView, View shareView)
  {
    this.host = host;
    this.model = model;
    this.contentView = contentView;
    this.shareView = shareView;
  }

  @Override
  final public void onClick (View view)
  {
    DataDisplayModel model = this.model;
    CardPagerAdapter host = this.host;
    if (model.isPrefectDay())
    {
      Bitmap bitmap = null;
      Context context = host.activity;
      View contentView = this.contentView;
      // No bitmap is made unless both the host activity and contentView are present, and a null
      // bitmap skips both the save and the toast.
      if (context != null && contentView != null)
        bitmap = DisplayHelper.createShareBitmap(contentView, null, false, true);
      if (bitmap != null)
      {
        // The file name carries the current time in milliseconds, so each save gets a new name
        // unless two fall within the same millisecond.
        MediaSaver.saveImage(host.activity, bitmap, "ibetter_" + System.currentTimeMillis(), null);
        Toast.makeText(host.activity, 2131820833, Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      DisplayHelper.shareDisplayModel(host.activity, this.shareView, model);
    }
  }
}
