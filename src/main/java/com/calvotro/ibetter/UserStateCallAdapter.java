/*
 * Retrofit call adapter that wraps every call in UserStateCallAdapterFactory.StatefulCall.
 */
package com.calvotro.ibetter;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Wraps each user call in a StatefulCall with the factory's gson and state store.
 */
public final class UserStateCallAdapter implements CallAdapter<Object, Call<?>> {
    public final UserStateCallAdapterFactory factory;
    public final Type responseType;

    public UserStateCallAdapter(UserStateCallAdapterFactory factory, Type responseType) {
        this.factory = factory;
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        // Tells Retrofit which type its converter has to produce for the body.
        return responseType;
    }

    @Override
    public Call<?> adapt(Call<Object> call) {
        // Makes a new wrapper for each adapted call, reading gson and stateStore from the factory
        // each time.
        return new UserStateCallAdapterFactory.StatefulCall<>(call, factory.gson, factory.stateStore);
    }
}
