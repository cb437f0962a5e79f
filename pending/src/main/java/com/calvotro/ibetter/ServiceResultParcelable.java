/*
 * Parcelable that carries a result-receiver binder across processes. Writing creates a local stub
 * on first use and sends its binder. Reading turns the binder back into a ResultReceiverBinder:
 * the local object when the binder lives in this process, and a proxy otherwise.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ServiceResultParcelable implements Parcelable {
    public static final Parcelable.Creator<ServiceResultParcelable> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel parcel) {
            ServiceResultParcelable r = new ServiceResultParcelable();
            IBinder binder = parcel.readStrongBinder();
            ResultReceiverBinder service;
            if (binder == null) {
                service = null;
            } else {
                // A local interface is found only for a binder from this process; otherwise a
                // Proxy forwards calls to the remote binder. A null binder gives a null service.
                IInterface localInterface = binder.queryLocalInterface(ResultReceiverBinder.DESCRIPTOR);
                if (localInterface != null && localInterface instanceof ResultReceiverBinder) {
                    service = (ResultReceiverBinder) localInterface;
                } else {
                    ResultReceiverBinder.Stub.Proxy proxy = new ResultReceiverBinder.Stub.Proxy();
                    proxy.remote = binder;
                    service = proxy;
                }
            }
            r.service = service;
            return r;
        }

        public final Object[] newArray(int i) {
            return new ServiceResultParcelable[i];
        }
    };

    public ResultReceiverBinder service;

    public final int describeContents() {
        return 0;
    }

    /**
     * Empty hook; the class is not final, so subclasses may override it.
     */
    public void onResult(int i, Bundle bundle) {
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The lock makes concurrent writes create a single stub and send the same binder.
        synchronized (this) {
            if (this.service == null) {
                this.service = new ServiceStub();
            }
            parcel.writeStrongBinder(this.service.asBinder());
        }
    }

    public final class ServiceStub extends ResultReceiverBinder.Stub {
        public ServiceStub() {
            // Registers the stub under DESCRIPTOR, which is the key createFromParcel queries.
            attachInterface(this, ResultReceiverBinder.DESCRIPTOR);
        }
    }
}
