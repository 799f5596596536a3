// Stand-in for the maker's IM library (IMChatGroupManager): the customer groups of the shop.
package com.fenvolin.lib.im;

import com.fenvolin.lib.im.request.IMHttp;
import com.fenvolin.lib.im.request.NetworkCallbackFactory;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class IMChatGroupManager {
    private static final IMChatGroupManager INSTANCE = new IMChatGroupManager();

    public static IMChatGroupManager getInstance() {
        return INSTANCE;
    }

    /** The first (up to limit) groups the user made, as a list. */
    public void getUserCreateGroupList(int limit, NetworkCallbackFactory.AbsRespDefaultCallback callback) {
        IMHttp.request("/groups?limit=" + limit, null, data -> {
            List<Object> groups = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) data).length(); i++) groups.add(((JSONArray) data).get(i));
            callback.onSuccess(groups);
        }, callback::onError);
    }
}
