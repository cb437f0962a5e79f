/*
 * CallbackSupport.Callback that only holds the Owner it was built with.
 */
package com.calvotro.ibetter;

public final class CallbackAdapter2 extends CallbackSupport.Callback {
    public final Owner callback;

    public CallbackAdapter2(Owner callback) {
        this.callback = callback;
    }
}
