/*
 * Tracks which ids were added by download. The ids are kept as string keys of a map stored in the
 * shared cache under "DOWNLOAD_FILE_ID". removeDownloadedId loads that map into a static field and
 * deletes one id from both copies. isDownloaded only reads the field, so it reports false until a
 * removal callback has loaded the map.
 */
package app.download;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.pelridor.xchat_framework.util.cache.CacheCallback;
import com.pelridor.xchat_framework.util.cache.CacheClientFactory;

import app.logging.AppLog;

public class DownloadFileCache {

    /**
     * In-memory copy of the cached map, shared by all callers. It stays null until the callback in
     * removeDownloadedId first runs.
     */
    private static LinkedTreeMap<String, String> cacheMap;

    /**
     * 判断是否来源于下载添加的
     */
    public static boolean isDownloaded(long id) {

        boolean contains = false;
        if (null != cacheMap) {
            contains = cacheMap.containsKey(String.valueOf(id));
        }
        return contains;
    }

    /**
     * 移除下载标识
     */
    public static void removeDownloadedId(Context context, final long id) {

        if (context == null) {
            return;
        }

        CacheClientFactory.getInstance().get("DOWNLOAD_FILE_ID", new CacheCallback() {
            @Override
            public void onResult(Object value) throws Exception {
                try {
                    if (value != null && value instanceof LinkedTreeMap) {
                        cacheMap = (LinkedTreeMap) value;
                        //更新本地到内存
                    } else {
                        cacheMap = new LinkedTreeMap<>();
                    }
                } catch (Exception e) {
                    AppLog.warn("CacheClient", e.toString());
                    cacheMap = new LinkedTreeMap<>();
                }


                // The map is written back only when the key existed. For example, id 42 is removed
                // as key "42"; an absent id causes no put.
                if (null != cacheMap && cacheMap.containsKey(String.valueOf(id))) {
                    //移除集合
                    cacheMap.remove(String.valueOf(id));
                    CacheClientFactory.getInstance().put("DOWNLOAD_FILE_ID", cacheMap);
                }

            }
        });
    }

}
