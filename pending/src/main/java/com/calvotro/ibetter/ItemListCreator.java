package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      ArrayList items = null;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         if ((char)header != '\u0001') {
            ParcelReader.skipUnknownField(parcel, header);
            continue;
         }
         items = ParcelReader.readTypedList(parcel, header, ParcelItem.CREATOR);
      }
      ParcelReader.finishHeader(parcel, end);
      return new ItemListHolder(items);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ItemListHolder[size];
   }
}
