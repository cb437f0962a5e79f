/*
 * Serializes an object of one class through the given Gson. It then rewrites every field annotated
 * with Realm's Index as the number 1 or 0 instead of true or false.
 */
package com.calvotro.ibetter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.Index;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class BooleanFieldSerializer implements JsonSerializer<Object> {

    public final Gson gson;
    public final Class clazz;

    public BooleanFieldSerializer(Gson gson, Class clazz) {
        this.gson = gson;
        this.clazz = clazz;

    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonFinal = (JsonObject) gson.toJsonTree(src);
        // Only fields declared directly on clazz are checked, not inherited ones. The JSON key is
        // the SerializedName value when there is one, otherwise the field name.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getAnnotation(Index.class) != null) {
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String key = field.getName();
                if (serializedName != null) key = serializedName.value();
                // A key missing from the tree makes get return null, and this line throws.
                // Otherwise true becomes 1 and false becomes 0, under the same key.
                boolean value = jsonFinal.get(key).getAsBoolean();
                jsonFinal.remove(key);
                jsonFinal.addProperty(key, (value ? 1 : 0));
            }
        }

        return jsonFinal;
    }
}
