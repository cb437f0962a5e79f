/*
 * A Gson adapter for int fields that accepts loosely typed JSON. deserialize first tries a plain
 * int read, then a boolean, then a string parsed as a double and truncated. serialize writes the
 * value as a number and writes null as 0.
 */
package com.calvotro.ibetter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Ints of the presentation configs: a number, a numeric string ("12", "12.0") or a boolean (1/0);
 * anything else reads as 0.
 */
public class IntTypeAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // getAsInt succeeds for numbers and for strings such as "12"; "12.0" as a string, or a
            // boolean, makes it throw, which sends the element to the fallbacks.
            return Integer.valueOf(element.getAsInt());
        } catch (Exception e) {
            try {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return Integer.valueOf(primitive.getAsBoolean() ? 1 : 0);
                }
                // The cast truncates toward zero: "12.7" gives 12, "-3.9" gives -3, "NaN" gives 0,
                // and values beyond int range are clamped to its limits.
                return Integer.valueOf((int) Double.parseDouble(primitive.getAsString()));
            } catch (Exception notANumber) {
                // Objects, arrays and strings that aren't numbers, which getAsJsonPrimitive or
                // parseDouble reject, all end up as 0.
                return Integer.valueOf(0);
            }
        }
    }

    @Override
    public final JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
        // A value that is not a Number throws ClassCastException here.
        return new JsonPrimitive((Number) (object == null ? Integer.valueOf(0) : object));
    }
}
