/*
 * Converts JSON text into Java objects with Gson: one method parses a JSON array and maps each
 * element to the given class, the other maps a whole string to one object, and both return null on
 * any failure.
 */
package com.weldario.basemodule.common;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    /**
     * 将json字符串转换为List<T>
     * @param json
     * @param clazz 转换的bean模型
     * @param <T>
     * @return
     */
    public static <T>  List<T> jsonStringToList(String json, Class<T> clazz)  {
        try {
            Gson gson = new Gson();
            List<T> list = new ArrayList<T>();
            // This throws when the text is not a JSON array, so the empty catch turns such input
            // into a null result rather than an empty list.
            JsonArray arry = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                list.add(gson.fromJson(jsonElement, clazz));
            }
            return list;
        } catch (Exception e) { }
        return null;
    }

    /**
     * json字符串转换对象
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T>  T jsonStringToModel(String json, Class<?> clazz)  {
        try {
            Gson gson = new Gson();
            T t = gson.fromJson(json, (Type) clazz);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
