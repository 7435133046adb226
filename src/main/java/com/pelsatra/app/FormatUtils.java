/*
 * Thin wrappers over Gson that turn a JSON string into an object of a given class, or into a list
 * whose element type Gson picks itself.
 */
package com.pelsatra.app;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FormatUtils {

    /**
     *
     * 将json字符串转为对象
     *
     * @param result
     * @param classType
     * @throws Exception
     */
    public static <T> T resultToBean(String result, Class<T> classType) throws Exception {

        Gson gson = new Gson();

        // Gson returns null for null or empty input, and malformed JSON throws
        // JsonSyntaxException.
        return gson.fromJson(result, classType);

    }

    /**
     * json数据转List
     * @param data json字符串
     * @return list
     */
    public static List<LinkedTreeMap> arrayFromData(String data) {
        // With a wildcard element type, Gson picks the element types itself, so JSON objects come
        // back as LinkedTreeMap instances.
        Type type = new TypeToken<ArrayList<?>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(data, type);
    }
}
