/*
 * Walks a streaming JsonReader recursively. readValue maps each token to its org.json type, and
 * the two entry points use it for a whole object or for one object flattened to strings. Both
 * leave the reader just past the value they read.
 */
package com.bilibili.lib.config;

import android.util.JsonReader;
import android.util.JsonToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads JSON from a stream reader into org.json objects or a flat string map.
 */
final class JsonParser {

    private JsonParser() {
    }

    static JSONObject parse(JsonReader reader) throws IOException, JSONException {
        // A top-level array or scalar makes this cast throw ClassCastException.
        return (JSONObject) readValue(reader);
    }

    /** Reads one object whose values are kept as strings (nested values as their JSON text). */
    static Map<String, String> parseStringMap(JsonReader reader) throws IOException {
        Map<String, String> map = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                // Null values are skipped, so the key is absent from the map.
                reader.nextNull();
            } else if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                try {
                    map.put(name, readValue(reader).toString());
                } catch (JSONException e) {
                    // JSON errors in nested values become IOException, the only checked exception
                    // this method declares.
                    throw new IOException(e);
                }
            } else {
                // Numbers come through nextString as their source text, so 1.50 stays "1.50".
                map.put(name, token == JsonToken.BOOLEAN ? String.valueOf(reader.nextBoolean()) : reader.nextString());
            }
        }
        reader.endObject();
        return map;
    }

    private static Object readValue(JsonReader reader) throws IOException, JSONException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                JSONObject object = new JSONObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return object;
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
                return array;
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                String number = reader.nextString();
                try {
                    // Integers that fit a long stay exact: "3" gives 3L, while "3.5" or "1e3" fall
                    // through to double.
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case NULL:
                reader.nextNull();
                // JSONObject.NULL is used because put with a null value removes the key.
                return JSONObject.NULL;
            default:
                return reader.nextString();
        }
    }
}
