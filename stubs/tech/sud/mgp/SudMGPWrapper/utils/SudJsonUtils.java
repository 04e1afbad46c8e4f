/* Stand-in for Sud's open-source SudMGPWrapper module (tech.sud.mgp.SudMGPWrapper, not in the tree): JSON helper. */
package tech.sud.mgp.SudMGPWrapper.utils;

import com.google.gson.Gson;

public class SudJsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json == null || json.isEmpty() ? "{}" : json, type);
    }
}
