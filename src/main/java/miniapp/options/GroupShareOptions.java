/*
 * Options type with no fields; validation defers to BaseOptions, and parsing uses optBoolean, so a
 * missing key doesn't throw.
 */
package miniapp.options;

import miniappbase.BaseOptions;

import org.json.JSONObject;

public final class GroupShareOptions extends BaseOptions {

    @Override
    public void validate() {

        super.validate();
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

        // value is read but not kept
        jsonObject.optBoolean("withShareTicket");

    }
}
