/*
 * Provider that returns the value held by a LazyValues.Holder built around a ValueFactory. get
 * casts that value to Toggleable before returning it as Object.
 */
package com.calvotro.ibetter;

public final class SingletonProvider implements Provider {

    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final LazyValues.Holder provider;

    public SingletonProvider() {
        ValueFactory valueFactory = new ValueFactory();
        provider = new LazyValues.Holder<>(valueFactory);
    }

    @Override
    public Object get() {
        return (Toggleable) provider.value;
    }
}
