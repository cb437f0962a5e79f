/*
 * Rebuilds a GoogleSignInAccount from a parcel written in a field-tagged layout. readObjectHeader
 * gives the end position of the object. The loop then reads one header int per field, uses its low
 * 16 bits as the field id, and lets ParcelReader read the value. Ids 1 and 8 are an int and a
 * long, 6 is a Uri, 10 is a Scope list, and the rest are strings. Fields that never appear keep
 * their defaults of 0 or null.
 */
package com.calvotro.ibetter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the end position that stops the field loop below.
        int readObjectHeader = ParcelReader.readObjectHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        long j = 0;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits as the field id; the whole header int is
            // still passed to each reader call.
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 2:
                    str = ParcelReader.readStringField(parcel, readInt);
                    break;
                case 3:
                    str2 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case 4:
                    str3 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case 5:
                    str4 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case 6:
                    uri = ParcelReader.readParcelableField(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case '\b':
                    j = ParcelReader.readLongField(parcel, readInt);
                    break;
                case '\t':
                    str6 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case '\n':
                    arrayList = ParcelReader.readTypedListField(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str7 = ParcelReader.readStringField(parcel, readInt);
                    break;
                case '\f':
                    str8 = ParcelReader.readStringField(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still parses.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Called once after the loop with the same end position from readObjectHeader.
        ParcelReader.finishHeader(parcel, readObjectHeader);
        // Arguments follow field ids 1 through 12 in order, matching the locals assigned in the
        // switch.
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }
}
