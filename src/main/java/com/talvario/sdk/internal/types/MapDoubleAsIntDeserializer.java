/*
 * Gson deserializer that turns any JSON tree into plain Java values. Arrays become ArrayList,
 * objects become an insertion-ordered LinkedTreeMap, and booleans and strings pass through
 * unchanged. Numbers become Long when they hold a whole value and Double otherwise. read recurses
 * through nested structures, and deserialize casts the top-level result to a Map.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapDoubleAsIntDeserializer implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) {
        // The cast to Map is checked at runtime, so a top-level array throws ClassCastException
        // here, while a JSON null returns null.
        return (Map<String, Object>) read(json);
    }

    /**
     * This method will iterate through a JsonElement structure and return correct object
     * tree for primitives and collections.
     */
    public Object read(JsonElement in) {

        if(in instanceof JsonArray) {
            List list = new ArrayList();
            for(JsonElement jsonElement : in.getAsJsonArray()) {
                list.add(read(jsonElement));
            }
            return list;

        } else if(in instanceof JsonObject) {
            Map myMap = new LinkedTreeMap();
            for(Map.Entry entry : in.getAsJsonObject().entrySet()) {
                myMap.put(((Map.Entry)entry).getKey(), read((JsonElement) ((Map.Entry)entry).getValue()));
            }
            return myMap;

        } else if (in instanceof JsonPrimitive) {

            JsonPrimitive prim = in.getAsJsonPrimitive();
            if(prim.isBoolean()){
                return prim.getAsBoolean();

            } else if(prim.isString()){
                return prim.getAsString();

            } else if(prim.isNumber()){
                Number num = prim.getAsNumber();
                // A number equal to its long conversion is returned as a Long, so 3.0 becomes 3L
                // while 3.5 stays a Double. A value beyond long range, such as 1e20, fails the
                // equality check because longValue saturates, so it stays a Double.
                if(num.doubleValue() == num.longValue()) {
                    return num.longValue();
                } else {
                    return num.doubleValue();
                }
            }
        }
        // Reached for JsonNull, so null JSON values become null entries in the maps and lists.
        return null;
    }
}
