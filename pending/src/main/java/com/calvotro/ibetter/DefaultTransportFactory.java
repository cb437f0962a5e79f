/*
 * Singleton factory whose one method ignores its four arguments and always returns Av.a.
 */
package com.calvotro.ibetter;

public final class DefaultTransportFactory implements ep {
    public static final DefaultTransportFactory INSTANCE = new DefaultTransportFactory();

    @Override
    public final fp a(gI dayOfWeek, io.sentry.l source, hI displayName, iI settings) {
        return Av.a;
    }
}
