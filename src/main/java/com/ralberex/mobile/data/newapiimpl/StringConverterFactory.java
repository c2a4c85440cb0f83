/*
 * Sends and receives Retrofit bodies of declared type String as raw text, so they skip JSON
 * handling. For any other type each method returns null, and Retrofit then asks the next converter
 * factory that was added. That means this factory must be added before Gson, which would otherwise
 * take String bodies too and expect quoted JSON strings.
 */
package com.ralberex.mobile.data.newapiimpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts String bodies and form parts as plain text, both ways; every other type is left to the
 * converters added after it (Gson).
 */
public final class StringConverterFactory extends Converter.Factory {

    /**
     * The charset in the media type makes RequestBody.create encode the String as UTF-8.
     */
    private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is an exact class comparison, so a parameterized or wildcard type such as
        // List<String> does not match and goes on to the next factory.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws java.io.IOException {
                    // ResponseBody.string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(value, TEXT);
                }
            };
        }
        return null;
    }
}
