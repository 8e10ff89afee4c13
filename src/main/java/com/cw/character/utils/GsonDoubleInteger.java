/*
 * Builds a Gson whose HashMap deserializer narrows each top-level number in a JSON object to
 * Integer, Long or Double, rather than leaving every whole number as a double.
 */
package com.cw.character.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GsonDoubleInteger {

    public static Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(HashMap.class, new JsonDeserializer<HashMap>() {
                    @Override
                    public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        HashMap<String, Object> treeMap = new HashMap<>();
                        // The JSON must be an object; Gson throws here for arrays or primitives.
                        JsonObject jsonObject = json.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            JsonElement value = entry.getValue();
                            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                                double number = value.getAsDouble();
                                // Narrowing order: 3.0 becomes Integer 3; 5000000000 differs from
                                // its int cast but equals its long cast, so it is read as Long;
                                // 2.5, and 1e20, which exceeds the long range, stay Double.
                                if (number == (int) number) {
                                    treeMap.put(entry.getKey(), (int) number);
                                } else if (number == (long) number) {
                                    treeMap.put(entry.getKey(), value.getAsLong());
                                } else {
                                    treeMap.put(entry.getKey(), number);
                                }
                            } else {
                                // Strings, booleans, nulls, nested objects and arrays go through
                                // Gson's default handling for Object.
                                treeMap.put(entry.getKey(), context.deserialize(value, Object.class));
                            }
                        }
                        return treeMap;
                    }
                })
                .create();
    }

}
