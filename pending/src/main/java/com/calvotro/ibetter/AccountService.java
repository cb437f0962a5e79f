/*
 * Declares a Binder interface with one remote call that returns an Account, plus an abstract stub
 * that implements it and keeps that call's transaction code.
 */
package com.calvotro.ibetter;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface used to retrieve an Android Account.
 */

public interface AccountService extends IInterface {
    abstract class AccountServiceStub extends BaseStub
            implements AccountService {
        public static final int TRANSACTION_getAccount;

        protected AccountServiceStub() {
            super(null);
        }

        static {
            // getAccount is dispatched under transaction code 0 by this stub.
            TRANSACTION_getAccount = 0;
        }
    }

    Account getAccount() throws
            RemoteException;
}
