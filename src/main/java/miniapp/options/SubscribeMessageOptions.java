/*
 * Parses a subscribe-message request into the parameters array, and validation defers to
 * BaseOptions. parseJson throws unless withShareTicket holds a boolean, then builds one
 * TemplateParameter per entry of the parameter list.
 */
package miniapp.options;

import miniappbase.BaseOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeMessageOptions extends BaseOptions {

    /**
     * Null until parseJson reaches the parameter list; each parse that gets that far assigns a new
     * array.
     */
    public TemplateParameter[] parameters;

   public static class TemplateParameter {
    }
    @Override
    public void validate() {
        super.validate();
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {

        // values are read but not kept; getBoolean/getString throw when the key is missing
        jsonObject.getBoolean("withShareTicket");
        jsonObject.optBoolean("isUpdatableMessage");
        jsonObject.optString("activityId");










       // templateInfo wins: when present, only its parameterList is used, even if it has none and
       // a top-level one exists.
       JSONObject reqData=   jsonObject.optJSONObject("templateInfo");
        JSONArray parameterList  ;
       if(reqData!=null){
           parameterList = reqData.optJSONArray("parameterList");
       }else {
             parameterList=  jsonObject.optJSONArray("parameterList");

        }

        // A missing or empty list yields an empty array rather than null.
        if(parameterList==null||parameterList.length()<=0){
            parameters = new TemplateParameter[0];
        }else {
            parameters = new TemplateParameter[parameterList.length()];
            for (int i = 0; i < parameterList.length(); i++) {
                JSONObject templatePara = parameterList.getJSONObject(i);

                TemplateParameter tp =   new TemplateParameter();
                // getString throws if an entry lacks name or value, leaving the later slots of
                // parameters null.
                templatePara.getString("name");
                templatePara.getString("value");
                parameters[i]=tp;

            }
        }
    }


}
