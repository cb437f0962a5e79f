/*
 * Rebuilds a ServiceEvent from a parcel of tagged fields, where the low 16 bits of each field's
 * header int give its id. Ids 2 to 38 feed the 33 constructor arguments. Ids 1, 13, 17, 20 and 33
 * have no case and, like any unknown id, are skipped. Each local is named after its field id.
 * Fields missing from the parcel keep the defaults set before the loop, several of which are
 * neither zero nor null.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class UploadRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int length) {
        // Creates a ServiceEvent array, the type that createFromParcel returns.
        return new ServiceEvent[length];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // End position of this object's fields; the loop stops there.
        int end = ParcelReader.validateObjectHeader(in);
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        long long6 = 0;
        long long7 = 0;
        String string8 = null;
        long long14 = 0;
        long long22 = 0;
        long long29 = 0;
        long long34 = 0;
        long long37 = 0;
        String string12 = null;
        String string19 = null;
        String string24 = null;
        String string27 = null;
        String string35 = null;
        // Absent ids 25, 26, 31 and 36 give empty strings, not null.
        String string25 = "";
        String string26 = "";
        String string31 = "";
        String string36 = "";
        // Absent id 11 gives -2147483648, the smallest int value widened to long.
        long long11 = -2147483648L;
        // Flags 9 and 16 default to true when absent; flags 10, 18 and 28 default to false.
        boolean flag9 = true;
        boolean flag10 = false;
        boolean flag16 = true;
        boolean flag18 = false;
        boolean flag28 = false;
        int int15 = 0;
        // Absent id 30 gives 100.
        int int30 = 100;
        int int32 = 0;
        int int38 = 0;
        // Stays null unless id 21 is present with a non-zero size.
        Boolean flag21 = null;
        ArrayList<String> list23 = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Several ids are written as characters: '\b' is 8, '\t' 9, '\n' 10, '\f' 12, ' ' 32,
            // '"' 34, '#' 35, '$' 36, '%' 37 and '&' 38.
            switch ((char) header) {
                case 2:
                    string2 = ParcelReader.createString(in, header);
                    break;
                case 3:
                    string3 = ParcelReader.createString(in, header);
                    break;
                case 4:
                    string4 = ParcelReader.createString(in, header);
                    break;
                case 5:
                    string5 = ParcelReader.createString(in, header);
                    break;
                case 6:
                    long6 = ParcelReader.readLong(in, header);
                    break;
                case 7:
                    long7 = ParcelReader.readLong(in, header);
                    break;
                case '\b':
                    string8 = ParcelReader.createString(in, header);
                    break;
                case '\t':
                    flag9 = ParcelReader.readBoolean(in, header);
                    break;
                case '\n':
                    flag10 = ParcelReader.readBoolean(in, header);
                    break;
                case 11:
                    long11 = ParcelReader.readLong(in, header);
                    break;
                case '\f':
                    string12 = ParcelReader.createString(in, header);
                    break;
                case 14:
                    long14 = ParcelReader.readLong(in, header);
                    break;
                case 15:
                    int15 = ParcelReader.readInt(in, header);
                    break;
                case 16:
                    flag16 = ParcelReader.readBoolean(in, header);
                    break;
                case 18:
                    flag18 = ParcelReader.readBoolean(in, header);
                    break;
                case 19:
                    string19 = ParcelReader.createString(in, header);
                    break;
                case 21:
                    int size = ParcelReader.readSize(in, header);
                    if (size != 0) {
                        ParcelReader.ensureSize(in, size, 4);
                        // Any non-zero int reads as true; a zero size gives null rather than
                        // false.
                        flag21 = Boolean.valueOf(in.readInt() != 0);
                        break;
                    } else {
                        flag21 = null;
                        break;
                    }
                case 22:
                    long22 = ParcelReader.readLong(in, header);
                    break;
                case 23:
                    int listSize = ParcelReader.readSize(in, header);
                    // Remembered so the reader can jump past the whole field afterwards.
                    int dataPosition = in.dataPosition();
                    if (listSize != 0) {
                        ArrayList<String> createStringArrayList = in.createStringArrayList();
                        // Moves to the field's declared end however many bytes the list read,
                        // keeping the next header aligned; a field starting at 100 with size 40
                        // leaves the position at 140.
                        in.setDataPosition(dataPosition + listSize);
                        list23 = createStringArrayList;
                        break;
                    } else {
                        // A size of 0 leaves the list null, not empty.
                        list23 = null;
                        break;
                    }
                case 24:
                    string24 = ParcelReader.createString(in, header);
                    break;
                case 25:
                    string25 = ParcelReader.createString(in, header);
                    break;
                case 26:
                    string26 = ParcelReader.createString(in, header);
                    break;
                case 27:
                    string27 = ParcelReader.createString(in, header);
                    break;
                case 28:
                    flag28 = ParcelReader.readBoolean(in, header);
                    break;
                case 29:
                    long29 = ParcelReader.readLong(in, header);
                    break;
                case 30:
                    int30 = ParcelReader.readInt(in, header);
                    break;
                case 31:
                    string31 = ParcelReader.createString(in, header);
                    break;
                case ' ':
                    int32 = ParcelReader.readInt(in, header);
                    break;
                case '\"':
                    long34 = ParcelReader.readLong(in, header);
                    break;
                case '#':
                    string35 = ParcelReader.createString(in, header);
                    break;
                case '$':
                    string36 = ParcelReader.createString(in, header);
                    break;
                case '%':
                    long37 = ParcelReader.readLong(in, header);
                    break;
                case '&':
                    int38 = ParcelReader.readInt(in, header);
                    break;
                default:
                    // Lets parcels carrying ids this reader has no case for, such as 13, still be
                    // read.
                    ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Checks the read position against end once every field is consumed.
        ParcelReader.ensureAtEnd(in, end);
        // Arguments follow field id order, and ids 13, 17, 20 and 33 have no slot.
        return new ServiceEvent(string2, string3, string4, string5, long6, long7, string8, flag9, flag10, long11, string12, long14, int15, flag16, flag18, string19, flag21, long22, list23, string24, string25, string26, string27, flag28, long29, int30, string31, int32, long34, string35, string36, long37, int38);
    }
}
