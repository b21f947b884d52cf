/*
 * Gson adapter that writes Long values as JSON strings and reads them back leniently, giving "0"
 * for null output and 0 for unreadable input.
 */
package com.veldarel.hjy.builder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LongConverter implements JsonSerializer<Long>,
        JsonDeserializer<Long> {

    public JsonElement serialize(final Long src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        // Written as a string primitive: 5000000000 becomes "5000000000" in quotes, and null
        // becomes "0".
        if (null == src || "".equals(src)) {
            return new JsonPrimitive("0");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }

    @Override
    public Long deserialize(final JsonElement json, final Type typeOfT,
                            final JsonDeserializationContext context) {
        Long number = 0L;
        try {
            // Numbers and numeric strings parse; anything else throws and leaves the default 0L.
            number = json.getAsJsonPrimitive().getAsLong();
        } catch (Exception e) {

        }

        return number;
    }
}
