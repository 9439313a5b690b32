/*
 * Turns a Retrofit response body into an object through JacksonParser. The target class is
 * resolved to a name once in the constructor and looked up again with Class.forName on every
 * conversion.
 */
package com.dorvivia.game.retrofit2.converter.jackson;

import com.dorvivia.game.jackson.JacksonParser;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class JacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type mType;
    private String mClassName;

    public JacksonResponseBodyConverter(Type type) {
        mType = type;
        // For a parameterized type such as List<Foo>, only the raw class name, java.util.List, is
        // kept, so the type arguments play no part in parsing.
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
            mClassName = ((Class) type).getName();
            return;
        }

        if (type instanceof TypeVariable) {
            mClassName = ((TypeVariable<?>) type).getGenericDeclaration().toString();
            return;
        }

        mClassName = ((Class) type).getName();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into a String first. Any failure in reading, class lookup or
        // parsing is rethrown as an IOException carrying only the original message.
        try {
            //noinspection unchecked
            return (T) JacksonParser.parser(value.string(), Class.forName(mClassName));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

}
