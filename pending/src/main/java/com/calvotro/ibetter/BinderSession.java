/*
 * Extends BinderBase as both callback and listener, carrying one mutable sign-in result handler.
 */
package com.calvotro.ibetter;

public final class BinderSession extends BinderBase implements BinderCompat.BinderCallback, BinderCompat.BinderListener
{

    public SignInResultHandler session;

}
