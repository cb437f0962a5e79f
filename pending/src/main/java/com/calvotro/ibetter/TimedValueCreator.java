/*
 * Rebuilds a TimedValue from a parcel laid out as a header-delimited object of tagged fields. Each
 * field begins with a header int whose low 16 bits give the field id. Ids 1 to 8 map to the eight
 * constructor arguments, and any other id is skipped. Fields may come in any order, and a field
 * that is absent keeps its default of 0 or null.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimedValueCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int length) {
        return new TimedValue[length];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Returns the parcel position where this object's fields end; the loop reads only up to
        // it.
        int end = ParcelReader.validateObjectHeader(in);
        int int1 = 0;
        long long3 = 0;
        Long long4 = null;
        Float float5 = null;
        String string2 = null;
        String string6 = null;
        String string7 = null;
        Double double8 = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; for example, a
            // header whose low bits are 3 fills long3.
            switch ((char) header) {
                case 1:
                    int1 = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    string2 = ParcelReader.createString(in, header);
                    break;
                case 3:
                    long3 = ParcelReader.readLong(in, header);
                    break;
                case 4:
                    // A size of 0 marks an explicit null; otherwise the size is checked against 8
                    // bytes, a long's width, before the raw long is read.
                    int size = ParcelReader.readSize(in, header);
                    if (size != 0) {
                        ParcelReader.ensureSize(in, size, 8);
                        long4 = Long.valueOf(in.readLong());
                        break;
                    } else {
                        long4 = null;
                        break;
                    }
                case 5:
                    int floatSize = ParcelReader.readSize(in, header);
                    if (floatSize != 0) {
                        ParcelReader.ensureSize(in, floatSize, 4);
                        float5 = Float.valueOf(in.readFloat());
                        break;
                    } else {
                        float5 = null;
                        break;
                    }
                case 6:
                    string6 = ParcelReader.createString(in, header);
                    break;
                case 7:
                    string7 = ParcelReader.createString(in, header);
                    break;
                // '\b' is character 8, the eighth field id.
                case '\b':
                    int doubleSize = ParcelReader.readSize(in, header);
                    if (doubleSize != 0) {
                        ParcelReader.ensureSize(in, doubleSize, 8);
                        double8 = Double.valueOf(in.readDouble());
                        break;
                    } else {
                        double8 = null;
                        break;
                    }
                default:
                    // Skipping unknown ids lets parcels written with extra fields still be read.
                    ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Checks the read position against end once the loop has finished.
        ParcelReader.ensureAtEnd(in, end);
        return new TimedValue(int1, string2, long3, long4, float5, string6, string7, double8);
    }
}
