/*
 * Returns a converter only for response types whose raw class is Optional. For any other type it
 * returns null. For Optional<X> it asks the client for X's converter and wraps it so each
 * converted value is put into an Optional.
 */
package com.calvotro.ibetter;

import java.util.Optional;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * A converter factory that wraps converted values in Optional, so null values become Optional.empty().
 */
@IgnoreJRERequirement
public final class OptionalCallAdapterFactory extends ValueConverter.Factory {
  public static final OptionalCallAdapterFactory INSTANCE = new OptionalCallAdapterFactory();

  @Override
  public final ValueConverter<HttpBody, ?> get(
      Type type,
      Annotation[] annotations,
      RetrofitClient retrofit) {
    if (TypeUtils.getRawType(type) != Optional.class) {
      return null;
    }
    // The Optional type must be parameterized, or this cast fails. For Optional<? extends Foo>,
    // the upper bound gives Foo.
    Type responseType =
        TypeUtils.getParameterUpperBound(0, (ParameterizedType) type);
    ValueConverter innerCallAdapter =
        retrofit.responseConverter(responseType, annotations);
    return new OptionalConverter<>(innerCallAdapter);
  }

  @IgnoreJRERequirement
  public static final class OptionalConverter<T> implements ValueConverter {
    public final ValueConverter<HttpBody, T> delegate;

    public OptionalConverter(ValueConverter<HttpBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object convert(Object value) throws IOException {
      HttpBody body = (HttpBody) value;
      // Converts with the wrapped converter first. Whatever it returns, including null, goes into
      // the Optional.
      return Optional.ofNullable(delegate.convert(body));
    }
  }
}
