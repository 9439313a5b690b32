/*
 * Converts a Retrofit body into a JSON request. Jackson wrappers are unwrapped to their container,
 * a Map becomes a JSONObject, and the resulting text is sent as UTF-8 application/json.
 */
package com.dorvivia.game.retrofit2.converter.jackson;

import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonNew;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public JacksonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        Object json = value;
        if (value instanceof Jackson) {
            json = ((Jackson) value).getContainer();
        } else if (value instanceof JacksonNew) {
            json = ((JacksonNew) value).getContainer();
        }
        // Values that are not maps are sent as their String.valueOf text, so a null body becomes
        // the text "null".
        if (json instanceof Map) {
            json = new JSONObject((Map) json);
        }
        return RequestBody.create(MEDIA_TYPE, String.valueOf(json));
    }
}
