/*
 * Retrofit converter factory that gives every request body type a JacksonRequestBodyConverter.
 * Response bodies are converted only when the declared type is a plain class that extends or
 * implements Jackson or JacksonNew.
 */
package com.dorvivia.game.retrofit2.converter.jackson;

import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonNew;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class JacksonsConverterFactory extends Converter.Factory {

    private JacksonsConverterFactory() {
    }

    public static JacksonsConverterFactory create() {
        return new JacksonsConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returned for every type and annotation set, so this factory claims all request bodies
        // whenever Retrofit consults it.
        return new JacksonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory declines the type and that later
        // factories may try it. For example, Call<List<Foo>> is parameterized and always falls
        // through here, as does a plain class outside the two accepted hierarchies.
        if (!(type instanceof ParameterizedType) && !(type instanceof TypeVariable)) {
            if (type instanceof Class) {
                Class clazz = (Class) type;
                if (Jackson.class.isAssignableFrom(clazz)) {
                    return new JacksonResponseBodyConverter<>(type);
                } else if (JacksonNew.class.isAssignableFrom(clazz)) {
                    return new JacksonResponseBodyConverter<>(type);
                }
            }

            return null;
        } else {
            return null;
        }
    }

}
