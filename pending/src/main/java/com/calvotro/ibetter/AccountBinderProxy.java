/*
 * Client-side binder proxy for one Account. getAccount sends transaction code 2 with a fresh
 * request parcel, reads the Account from the reply through its CREATOR, then recycles the reply.
 */
package com.calvotro.ibetter;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountBinderProxy extends BinderProxy implements AccountService {
    @Override
    public final Account getAccount() throws RemoteException {
        Parcel reply = transact(obtainRequestParcel(), 2);
        Account account = (Account) ParcelUtils.readParcelable(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }

    public AccountBinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
