// Stand-in for the maker's IM library (CommonRequestManager): shop requests to the IM server.
package com.fenvolin.lib.im.request;

import com.fenvolin.lib.im.request.http.bean.common.MallShopBean;

import org.json.JSONObject;

public enum CommonRequestManager {
    INSTANCE;

    public void checkShopStatus(NetworkCallbackFactory.AbsCommonCallback<MallShopBean> callback) {
        IMHttp.request("/config?keys=openStatus", null,
                data -> callback.onSuccess(IMHttp.fill(new MallShopBean(), (JSONObject) data)), callback::onError);
    }
}
