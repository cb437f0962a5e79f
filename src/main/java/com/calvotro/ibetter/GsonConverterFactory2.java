/*
 * Plugs Gson into Retrofit: request bodies are serialized as UTF-8 JSON, and response bodies are
 * parsed as JSON, optionally after a decoding step. Decoding is attempted only for methods
 * carrying NeedDecode; the converter then reads a mode string from the response's wrapped delegate
 * body, decodes the raw bytes with that mode and the factory's field name, and parses the decoded
 * string. If no mode is found or decoding returns null, the original bytes are parsed as plain
 * JSON.
 */
package com.calvotro.ibetter;

import com.google.gson.Gson;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory2 extends Converter.Factory {
    public final Gson gson;
    public final String fieldName;

    /**
     * A null Gson is rejected at construction; fieldName is not checked and is passed on to every
     * response converter for decoding.
     */
    public GsonConverterFactory2(Gson gson, String fieldName) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.fieldName = fieldName;
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                    Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request conversion ignores annotations, so every request body is plain JSON.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Decoding is enabled only when a NeedDecode annotation is present; null or empty
        // annotations mean plain JSON.
        boolean passThroughEnum = false;
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof NeedDecode) {
                    passThroughEnum = true;
                    break;
                }
            }
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter, passThroughEnum, fieldName);
    }

    public static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes to UTF-8 into an in-memory Okio buffer whose bytes become the
            // request body.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JSON writer flushes the stream writer, so the buffer holds the full
            // document before it is read.
            jsonWriter.close();
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        }
    }

    public static final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;
        /**
         * True when the calling method carried NeedDecode; enables the decoding attempt in
         * convert.
         */
        public final boolean delegateFlag;
        /**
         * Field name passed to the decoder along with the mode and the raw bytes.
         */
        public final String fieldValue;

        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean delegate, String field) {
            this.gson = gson;
            this.adapter = adapter;
            this.delegateFlag = delegate;
            this.fieldValue = field;
        }

        @Override public T convert(ResponseBody value) throws IOException {
            ResponseBody payload = value;
            if (delegateFlag) {
                String enumValue = null;
                try {
                    // Read the wrapped body through its "delegate" field to find the encoding mode
                    Field[] fields = payload.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if (!field.getName().equals("delegate")) continue;
                        field.setAccessible(true);
                        ResponseBody delegate = (ResponseBody) field.get(payload);
                        if (delegate instanceof AuthInterceptor.ResponseBodyWrapper) {
                            enumValue = ((AuthInterceptor.ResponseBodyWrapper) delegate).syncTime;
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (enumValue != null) {
                    // bytes() consumes the body, so the fallback below must rebuild a body from
                    // the same bytes.
                    byte[] bytes = payload.bytes();
                    String decoded = CloudSyncBase.decodePayload(
                            Integer.valueOf(enumValue), fieldValue, bytes);
                    if (decoded != null) {
                        LogUtils.logChunked("OkHttp", "decodedString: " + decoded);
                        return adapter.fromJson(decoded);
                    }
                    // Decoding returned null: rewrap the already-read bytes with the original
                    // content type so they can be parsed as plain JSON.
                    payload = ResponseBody.create(bytes, payload.contentType());
                }
            }
            Reader reader = payload.charStream();
            JsonReader jsonReader = gson.newJsonReader(reader);
            // The body is closed after parsing whether the read succeeds or throws.
            try {
                return adapter.read(jsonReader);
            } finally {
                payload.close();
            }
        }
    }
}
