/*
 * A Gson factory that supplies an adapter only for Integer and int and stays out of the way for
 * every other type.
 */
package com.calvotro.ibetter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The sync response's Gson: int fields (boxed or primitive) also read a number written as a
 * string, and a JSON null as 0, beside the Boolean adapter that does the same for flags.
 */
public class SyncTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (raw != Integer.class && raw != int.class) {
            // Returning null makes Gson ask the next registered factory, so all other types keep
            // their usual adapters.
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Integer>() {
            @Override
            public void write(JsonWriter out, Integer value) throws IOException {
                // Writes a plain JSON number, and a null Integer becomes JSON null.
                out.value(value);
            }

            @Override
            public Integer read(JsonReader in) throws IOException {
                // A JSON null reads as 0, so a primitive int field gets 0 instead of an error.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return 0;
                }
                // nextString also accepts number tokens. Parsing as a double and then casting
                // truncates toward zero: "12" gives 12, 7.9 gives 7 and "-3.9" gives -3. A string
                // that is not a number throws NumberFormatException.
                return (int) Double.parseDouble(in.nextString());
            }
        };
    }
}
