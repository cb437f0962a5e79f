/*
 * Supplies Gson-backed body converters for the API client. Requests are serialized to UTF-8 JSON
 * in an in-memory buffer and wrapped with a JSON media type. Responses are parsed by streaming,
 * unless the call's annotations include a RequestMethod. In that case the converter first looks
 * for a track id on the body's delegate and, when one is found, decodes the raw bytes with that id
 * and the "track" tag before parsing.
 */
package com.calvotro.ibetter;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public final class GsonConverterFactory extends BodyConverter.Factory {
    public final Gson gson;
    /**
     * Fixed tag passed with the track id to AppStateUtils.decodeBody; the constructor sets it to
     * "track".
     */
    public final String trackTag;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.trackTag = "track";
    }

    /**
     * Scans the annotations in order and stops at the first RequestMethod; a null or empty array
     * leaves tracked false. The adapter is resolved once here and reused for every response this
     * converter handles.
     */
    @Override
    public final BodyConverter<ResponseContent, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
        boolean tracked = false;
        if (annotations == null || annotations.length <= 0) {
        } else {
            int length = annotations.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (annotations[i] instanceof RequestMethod) {
                    tracked = true;
                    break;
                }
                i++;
            }
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new TrackedResponseConverter<>(gson, adapter, tracked, trackTag);
    }

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        TypeAdapter adapterGetAdapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapterGetAdapter);
    }

    public static final class JsonRequestBodyConverter<T> implements BodyConverter {
        public static final ContentType JSON_MEDIA_TYPE = ContentType.Companion.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");
        public final TypeAdapter<T> adapter;
        public final Gson gson;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final Object convert(Object value) throws IOException {
            Buffer buffer = new Buffer();

            OutputStreamWriter outputstreamwriter = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8_CHARSET);
            JsonWriter jsonWriter = this.gson.newJsonWriter(outputstreamwriter);
            this.adapter.write(jsonWriter, (T) value);
            // Closing the writer flushes the OutputStreamWriter's pending characters into the
            // buffer; taking the snapshot before this would lose them.
            jsonWriter.close();

            // Reads all buffer.size bytes as one snapshot for the request content.
            ByteSnapshot content = buffer.readByteString(buffer.size);
            Intrinsics.checkNotNullParameter(content, "content");
            return new RequestContent(JSON_MEDIA_TYPE, content);
        }
    }

    public static final class TrackedResponseConverter<T> implements BodyConverter {
        public final TypeAdapter<T> adapter;
        public final Gson gson;
        public final boolean tracked;
        public final String tag;

        public TrackedResponseConverter(Gson gson, TypeAdapter<T> adapter, boolean tracked, String tag) {
            this.gson = gson;
            this.adapter = adapter;
            this.tracked = tracked;
            this.tag = tag;
        }

        @Override
        public final Object convert(Object value) throws IOException {
            ResponseContent responseBody = (ResponseContent) value;
            String uuid = null;

            // Untracked calls skip this block and go straight to the streaming read below.
            if (this.tracked) {
                // The track id sits on the wrapped delegate body, reached by reflection.
                try {
                    // Only the first field named delegate is examined. A delegate of any other
                    // type leaves uuid null, and reflection failures are printed and ignored so
                    // that parsing can still go on.
                    for (Field field : responseBody.getClass().getDeclaredFields()) {
                        if (field.getName().equals("delegate")) {
                            field.setAccessible(true);
                            ResponseContent delegate = (ResponseContent) field.get(responseBody);
                            if (delegate instanceof TrackedResponseBody) {
                                uuid = ((TrackedResponseBody) delegate).trackId;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (uuid != null && this.tag != null) {
                    byte[] body = responseBody.bytes();
                    // Integer.valueOf sits outside the try, so a track id that is not a decimal
                    // integer throws NumberFormatException out of convert. When decodeBody returns
                    // null, the bytes are parsed as plain UTF-8 text instead.
                    String content = AppStateUtils.decodeBody(Integer.valueOf(uuid), this.tag, body);
                    if (content == null) {
                        content = new String(body, JsonRequestBodyConverter.UTF_8_CHARSET);
                    }
                    if (content != null) {
                        T adapterFromJson = this.adapter.fromJson(content);
                        return adapterFromJson;
                    }
                }
            }

            // When no track id was found, tracked calls also use this streaming read. The finally
            // block closes the body whether parsing succeeds or throws.
            Reader reader = responseBody.charStream();
            JsonReader jsonReader = this.gson.newJsonReader(reader);
            try {
                T result = this.adapter.read(jsonReader);
                return result;
            } finally {
                responseBody.close();
            }
        }
    }
}
