/*
 * Immutable value holding an hour, minute, weekday, a start and end time, two texts and color and
 * icon indexes. writeToParcel writes these to a Parcel as numbered fields, each tagged with its
 * size, between an opening object header and a closing call. CREATOR supplies the matching reader.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReminderParcel extends ParcelableBase
{
  final public static Parcelable.Creator<ReminderParcel> CREATOR = new ReminderParcelCreator();
  public final int hour;
  public final int minute;
  public final int dayOfWeek;
  public final long startMillis;
  public final long endMillis;
  public final String title;
  public final String note;
  public final int colorIndex;
  public final int iconIndex;

  public ReminderParcel (int hour, int minute, int dayOfWeek, long startMillis, long endMillis, String title, String note, int colorIndex, int iconIndex)
  {
    this.hour = hour;
    this.minute = minute;
    this.dayOfWeek = dayOfWeek;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.title = title;
    this.note = note;
    this.colorIndex = colorIndex;
    this.iconIndex = iconIndex;
  }

  @Override
  public final void writeToParcel (Parcel dest, int flags)
  {
    // beginObjectHeader returns the start position that finishObjectHeader needs at the end, so
    // every field write must sit between these two calls.
    int headerStart = YearUtils.beginObjectHeader(dest, 20293);
    // Each fixed-size field gets a header with its field number and byte width first: 4 before
    // each writeInt and 8 before each writeLong. Field numbers 1 to 9 identify the values, so
    // renumbering one changes the written format.
    YearUtils.writeHeader(dest, 1, 4);
    dest.writeInt(this.hour);
    YearUtils.writeHeader(dest, 2, 4);
    dest.writeInt(this.minute);
    YearUtils.writeHeader(dest, 3, 4);
    dest.writeInt(this.dayOfWeek);
    YearUtils.writeHeader(dest, 4, 8);
    dest.writeLong(this.startMillis);
    YearUtils.writeHeader(dest, 5, 8);
    dest.writeLong(this.endMillis);
    YearUtils.writeString(dest, 6, this.title);
    YearUtils.writeString(dest, 7, this.note);
    YearUtils.writeHeader(dest, 8, 4);
    dest.writeInt(this.colorIndex);
    YearUtils.writeHeader(dest, 9, 4);
    dest.writeInt(this.iconIndex);
    YearUtils.finishObjectHeader(dest, headerStart);
  }
}
