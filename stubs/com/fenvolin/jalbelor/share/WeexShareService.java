// Stand-in for the share module's "WeexShareService" route: a share asked for by a page (from, and
// data as JSON text) goes to the share service.
package com.fenvolin.jalbelor.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.qualator.framework.Framework;

import org.json.JSONObject;

public class WeexShareService implements IRouteService {
    @Override
    public void process(Context context, RouteIntent routeIntent, IRouteResultCallback callback) {
        Bundle extras = routeIntent.getExtras();
        try {
            JSONObject data = new JSONObject(extras.getString("data", "{}"));
            ShareInfo info = ShareInfo.newBuilder(data.optString("shareKey"))
                    .setTitle(data.optString("title", null))
                    .setJumpUrl(data.optString("url", null))
                    .setImage(data.optString("imageUrl", null))
                    .setSubType(extras.getString("from"))
                    .expand().build();
            ((IShareService) Framework.service("share_service")).share((Activity) context, info);
            callback.onResult(routeIntent, Activity.RESULT_OK, new Bundle());
        } catch (Exception e) {
            callback.onException(routeIntent, e);
        }
    }
}
