/*
 * Single-method interface that supplies a ViewModelStore and can be written as a lambda.
 */
package com.calvotro.ibetter

public fun interface ViewModelStoreOwner {

    public abstract fun getViewModelStore(): ViewModelStore
}
