/*
 * Reads a boolean from JSON that holds either a number or a boolean.
 */
package com.calvotro.ibetter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class IntToBooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Boolean result = false;
        try {
            // Only 1 maps to true; 0, 2 and -1 give false. JSON true makes getAsInt throw and
            // falls through to the boolean branch. A string "1" parses to 1 and also gives true.
            result = (json.getAsInt() == 1);
        } catch (Exception e) {
            //not a number: use the boolean value
            if (json.getAsJsonPrimitive().isBoolean()) {
                result = json.getAsBoolean();
            } else {
                result = false;//any other primitive is interpreted as false
            }
        }
        return result;
    }
}
