package miniapp.options;

import miniappbase.BaseOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds no validation beyond the base class.
 */
public final class ShareTicketOptions extends BaseOptions {

    @Override
    public void validate() {
        super.validate();
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {

        // values are read but not kept; getString throws when the key is missing
        jsonObject.getString("shareTicket");
        // optInt falls back to 0 when timeout is missing or not a number.
        jsonObject.optInt("timeout");







    }
}
