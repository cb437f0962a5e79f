/*
 * A Parcelable bundle of a package name, four boolean switches and a Context carried across a
 * Binder. The constructor unwraps the Context from the received IBinder. writeToParcel wraps it
 * again so it travels as a binder, while the other fields are written as tagged values.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionParams extends ParcelableBase {
    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ConnectionParamsCreator();
    public final String packageName;
    public final Context context;
    public final boolean enabled;
    public final boolean persistent;
    public final boolean foreground;
    public final boolean background;

    public ConnectionParams(String packageName, boolean enabled, boolean persistent, IBinder binder, boolean foreground, boolean background) {
        this.packageName = packageName;
        this.enabled = enabled;
        this.persistent = persistent;
        this.context = (Context) BinderWrapper.unwrap(WrapperInterface.Stub.asInterface(binder));
        this.foreground = foreground;
        this.background = background;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is kept so finishObjectHeader can complete the header once every
        // field has been written.
        int headerPosition = WeekCountUtils.beginObjectHeader(parcel, 20293);
        WeekCountUtils.writeString(parcel, 1, this.packageName);
        // Each boolean gets a header with its field id and a size of 4, followed by an int of 1 or
        // 0; for example, enabled set to true writes id 2, size 4, then the value 1.
        WeekCountUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        WeekCountUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.persistent ? 1 : 0);
        WeekCountUtils.writeBinder(parcel, 4, new BinderWrapper<>(this.context));
        WeekCountUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.foreground ? 1 : 0);
        WeekCountUtils.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.background ? 1 : 0);
        WeekCountUtils.finishObjectHeader(parcel, headerPosition);
    }
}
