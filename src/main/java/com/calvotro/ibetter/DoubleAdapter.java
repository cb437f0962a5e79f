/*
 * A Gson serializer for Double: a value equal to its long conversion becomes an integer JSON
 * primitive, and every other value is written as the double itself.
 */
package com.calvotro.ibetter;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes the sync payload's doubles: a whole number goes out without a fraction (3.0 as 3), any
 * other value as it is.
 */
public final class DoubleAdapter implements JsonSerializer<Double> {

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // longValue saturates, so 1e20 fails this test and stays a double; NaN fails too, since
        // NaN equals nothing.
        if (src == src.longValue()) {
            return new JsonPrimitive(src.longValue());
        }
        return new JsonPrimitive(src);
    }
}
