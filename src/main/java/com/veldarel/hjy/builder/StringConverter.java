package com.veldarel.hjy.builder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * String转换类: a number, boolean, object or array where a string is expected is read as its
 * text.
 */
public class StringConverter implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return json.isJsonPrimitive() ? json.getAsString() : json.toString();
    }
}
