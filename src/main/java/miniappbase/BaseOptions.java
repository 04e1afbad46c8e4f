package miniappbase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Options a mini-app call passes as JSON: parsed with parseJson, then checked with validate.
 */
public abstract class BaseOptions {

    /** Reads the options from the call's JSON. */
    public void parseJson(JSONObject jsonObject) throws JSONException {
    }

    /** Checks the parsed options; throws IllegalArgumentException when they cannot be used. */
    public void validate() {
    }

    /** Parses and validates the options. */
    public static <T extends BaseOptions> T from(T options, JSONObject jsonObject) throws JSONException {
        options.parseJson(jsonObject);
        options.validate();
        return options;
    }
}
