/*
 * Gson adapter that writes Integer values as JSON strings and reads them back leniently, turning
 * null into "0" on output and unreadable input into 0.
 */
package com.veldarel.hjy.builder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Integer转换类
 *
 */
public class IntegerConverter implements JsonSerializer<Integer>,
        JsonDeserializer<Integer> {
    public JsonElement serialize(final Integer src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {

        // Written as a string primitive: 42 becomes "42" in quotes, and null becomes "0".
        if (null == src || "".equals(src)) {
            return new JsonPrimitive("0");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }

    @Override
    public Integer deserialize(final JsonElement json, final Type typeOfT,
                               final JsonDeserializationContext context) {
        Integer number = 0;
        try {
            // Accepts numbers or numeric strings such as 7 or "7"; an object, an array or text
            // like "abc" throws here and the default 0 is returned.
            number = json.getAsJsonPrimitive().getAsInt();
        } catch (Exception e) {

        }
        return number;
    }
}
