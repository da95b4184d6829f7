/*
 * Gson deserializer that builds a LogChunkDesc from a JSON object's "start_offset", read as a
 * long, and "length", read as an int.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class LogChunkDescDeserializer implements JsonDeserializer<LogChunkDesc> {
    @Override
    public LogChunkDesc deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject eventJsonObject = element.getAsJsonObject();
        // A missing key makes get return null, so the getAs call throws NullPointerException. A
        // value that can't be read as a number also throws.
        long startOffset = eventJsonObject.get("start_offset").getAsLong();
        int length = eventJsonObject.get("length").getAsInt();
        return new LogChunkDesc(startOffset, length);
    }
}
