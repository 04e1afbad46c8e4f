/*
 * Fetches discovery lists over HTTP. Each method starts from RequestParams' default map, adds any
 * fixed filters and returns its result only through the callback.
 */
package com.lorlarel.xbd.model.find;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import java.util.Map;

import params.RequestParams;

/**
 * <p> 发现模块接口 </p>
 *
 */
public class UserListModel extends BaseMvpModel {

    public void getLobbyChatInfo(OkHttpManager.MyCallBack myCallBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // Goes through the OkHttpManager singleton directly, rather than the inherited getRequest
        // used by the other two methods.
        OkHttpManager.getInstance().getRequest(UriProvider.getLobbyChatInfo(), params, myCallBack);
    }

    /**
     * 获取魅力用户
     *
     * @param myCallBack
     */
    public void getCharmUsers(OkHttpManager.MyCallBack myCallBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        getRequest(UriProvider.charmUser(), params, myCallBack);
    }

    /**
     * 获取有缘人
     */
    public void getRandomUsers(OkHttpManager.MyCallBack myCallBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The filters are fixed: ages 0 to 99 and gender 0 are sent every time, so callers cannot
        // narrow the search.
        params.put("minAge", String.valueOf(0));
        params.put("gender", String.valueOf(0));
        params.put("maxAge", String.valueOf(99));
        getRequest(UriProvider.randomUser(), params, myCallBack);
    }
}
