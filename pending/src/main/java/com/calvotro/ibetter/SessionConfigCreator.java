package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int header = ParcelReader.readHeader(in);
        int[] extraCodeTypes = null;
        int expectedPayerNameFormats = 0;
        boolean showPaypalMobileNox = false;
        boolean showEmailOptIn = false;
        int[] supportedNetworksAndroid = null;
        SessionInfo sessionInfo = null;
        while (in.dataPosition() < header) {
            int param = in.readInt();
            switch ((char) param) {
                case '\u0001':
                    sessionInfo = ParcelReader.readParcelable(in, param, SessionInfo.CREATOR);
                    break;
                case 2:
                    showPaypalMobileNox = ParcelReader.readBoolean(in, param);
                    break;
                case 3:
                    showEmailOptIn = ParcelReader.readBoolean(in, param);
                    break;
                case 4:
                    int readSize = ParcelReader.readSize(in, param);
                    int natPos = in.dataPosition();
                    if (readSize != 0) {
                        supportedNetworksAndroid = in.createIntArray();
                        in.setDataPosition(readSize + natPos);
                        break;
                    } else {
                        supportedNetworksAndroid = null;
                        break;
                    }
                case 5:
                    expectedPayerNameFormats = ParcelReader.readInt(in, param);
                    break;
                case 6:
                    int toSkip7 = ParcelReader.readSize(in, param);
                    int natPos7 = in.dataPosition();
                    if (toSkip7 == 0) {
                        extraCodeTypes = null;
                        break;
                    } else {
                        extraCodeTypes = in.createIntArray();
                        in.setDataPosition(toSkip7 + natPos7);
                        break;
                    }
                default:
                    ParcelReader.skipUnknownField(in, param);
                    break;
            }
        }
        ParcelReader.finishHeader(in, header);
        return new SessionConfig(sessionInfo, showPaypalMobileNox, showEmailOptIn, supportedNetworksAndroid, expectedPayerNameFormats, extraCodeTypes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionConfig[size];
    }
}
