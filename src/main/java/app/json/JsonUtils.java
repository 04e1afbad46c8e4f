/*
 * Wraps one shared Gson instance to convert between JSON strings and objects, lists and
 * string-keyed maps. Each method is static.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static Gson gson = new GsonBuilder().create();
    private static JsonParser jsonParser = new JsonParser();

    /**
     * 解析对象集合
     */
    public static <T extends Serializable> List<T> parseList(String json, Class<T> clazz) {
        // Any exception during parsing or mapping, including input that is not a JSON array,
        // yields null rather than a list; an empty array yields an empty list.
        JsonParser parser = new JsonParser();
        try {
            JsonArray array = parser.parse(json).getAsJsonArray();

            List<T> list = new ArrayList<T>();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }

            return list;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 解析为对象
     */
    public static <T extends Serializable> T parseObject(String json, Class<T> clazz) {
        // Unlike parseList, parse errors are not caught here and propagate as Gson exceptions.
        return gson.fromJson(json, clazz);
    }


    /**
     * 将对象序列化为json
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static Map<String, Object> parseMap(final String json) {
        // With Object values, Gson turns JSON numbers into Double, so an integer field such as 5
        // comes back as 5.0.
        return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }


}
