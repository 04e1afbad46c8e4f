/*
 * Options type with no fields; validation defers to BaseOptions, and parsing reads four string
 * keys with optString, so absent keys don't throw.
 */
package miniapp.options;

import miniappbase.BaseOptions;

import org.json.JSONObject;

public final class ShareCardOptions extends BaseOptions {


    @Override
    public void validate() {
        super.validate();
    }

    @Override
    public void parseJson(JSONObject jsonObject) {



        // values are read but not kept
        jsonObject.optString("title");
        jsonObject.optString("imageUrl");
        jsonObject.optString("query");
        jsonObject.optString("imageUrlId");






    }
}
