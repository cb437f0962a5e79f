/*
 * Retrofit converter factory for String bodies. String responses go through
 * DecodingStringConverter, which, when the call's annotations include NeedDecode, reads a salt
 * from the wrapped response body by reflection and decodes the bytes with it and a fixed key,
 * falling back to plain text. String request bodies are sent as UTF-8 JSON. Any other type gets
 * null, which lets Retrofit try the next factory.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StringConverterFactory extends Converter.Factory {

    public final String encodingTag;

    public StringConverterFactory() {
        this.encodingTag = "icty";
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                 Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        } else {
            boolean needDecode = false;
            // These are the service method's annotations, so NeedDecode marks methods whose
            // responses need decoding.
            if (annotations != null && annotations.length > 0) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof NeedDecode) {
                        needDecode = true;
                        break;
                    }
                }
            }
            return new DecodingStringConverter(encodingTag, needDecode);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return new PlainStringConverter();
        }
        return null;
    }

    public static final class DecodingStringConverter implements Converter<ResponseBody, String> {

        public final String decodeKey;
        /**
         * Set per method from its annotations; false means every response is read as plain text.
         */
        public final boolean needDecode;

        public DecodingStringConverter(String key, boolean needDecode) {
            this.needDecode = needDecode;
            this.decodeKey = key;
        }

        @Override
        public String convert(ResponseBody value) throws IOException {
            boolean tNeedDecode = needDecode;
            LogUtils.logChunked("haze", "needDecode: " + tNeedDecode);
            if (tNeedDecode) {
                String salt = null;
                try {
                    // the salt sits on the wrapped body in the "delegate" field
                    Class<?> clazz = value.getClass();
                    Field[] declaredFields = clazz.getDeclaredFields();
                    // Only the first field named delegate is read; if it is not a
                    // ResponseBodyWrapper the salt stays null and the body is read as plain text.
                    for (Field field : declaredFields) {
                        if (field.getName().equals("delegate")) {
                            field.setAccessible(true);
                            Object obj = field.get(value);
                            if (obj instanceof AuthInterceptor.ResponseBodyWrapper) {
                                salt = ((AuthInterceptor.ResponseBodyWrapper) obj).syncTime;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                String tDecodeKey = this.decodeKey;
                LogUtils.logChunked("haze", "salt: " + salt);
                if (salt != null) {
                    // Reading the bytes consumes the body, so the fallback has to rebuild it from
                    // these bytes.
                    byte[] bytes = value.bytes();
                    // A salt that is not an int makes parseInt throw NumberFormatException out of
                    // convert.
                    String decodedString =
                            CloudSyncBase
                                    .decodePayload(Integer.parseInt(salt), tDecodeKey, bytes);
                    // When decoding yields null, the raw bytes are read as text below.
                    if (decodedString != null) {
                        LogUtils.logChunked("haze", "decodedString: " + decodedString);
                        return decodedString;
                    }
                    // Same bytes and content type, so string() below returns the undecoded text.
                    value = ResponseBody.create(bytes, value.contentType());
                }
            }
            try {
                // The finally closes the body even when string() throws.
                return value.string();
            } finally {
                value.close();
            }
        }
    }

    public static final class PlainStringConverter implements Converter<String, RequestBody> {

        public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public RequestBody convert(String value) throws IOException {
            // The charset in the media type makes create encode the string as UTF-8.
            return RequestBody
                    .create(value, JSON_MEDIA_TYPE);
        }
    }
}
