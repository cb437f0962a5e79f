/*
 * Maps booleans to JSON numbers for Gson, and reads them back from numbers, numeric strings or
 * real JSON booleans.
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
 * Booleans travel as JSON numbers: true is written as 1, false as 0.
 */
public class BooleanTypeAdapter implements JsonSerializer, JsonDeserializer {

    /**
     * getAsInt truncates, so 1.5 reads as true, and the string "1" is parsed as 1; a JSON true
     * makes getAsInt throw, which sends it to the catch.
     */
    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // Only a value that reads as the integer 1 gives true. So 0, 2 and -1 all give false.
            return Boolean.valueOf(element.getAsInt() == 1);
        } catch (Exception e) {
            // Not a number: accept a real boolean, anything else counts as false
            return element.getAsJsonPrimitive().isBoolean() ? Boolean.valueOf(element.getAsBoolean()) : Boolean.FALSE;
        }
    }

    @Override
    public final JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
        // Any object that is neither a Boolean nor null fails this cast with a ClassCastException.
        Boolean val = (Boolean) object;
        // A null Boolean is written as 0, so it reads back as false.
        return new JsonPrimitive(Integer.valueOf(Boolean.TRUE.equals(val) ? 1 : 0));
    }
}
