package com.hkr.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * JSON checks for server replies.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * True when text is one complete, well-formed JSON object or array and nothing else (blank
     * space around it aside), i.e. a body the response parser can read. Plain text, bare values,
     * trailing characters (such as a status code after the body), empty text and null give false.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        JsonReader reader = new JsonReader(new StringReader(text));
        // In strict mode, non-standard syntax such as single quotes or unquoted names gives false.
        reader.setLenient(false);
        try {
            JsonToken first = reader.peek();
            if (first != JsonToken.BEGIN_OBJECT && first != JsonToken.BEGIN_ARRAY) {
                return false;
            }
            // Reading the whole value checks that it is well-formed; the tree is thrown away.
            GSON.getAdapter(JsonElement.class).read(reader);
            // Trailing text such as "{}200" either leaves a token here or throws. Both give false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
