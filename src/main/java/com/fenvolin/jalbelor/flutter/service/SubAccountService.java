/*
 * Route service that fetches the sub-account list from the service registered as
 * "unitSubAccount_service" and answers through the callback with a bundle whose int "type" encodes
 * the outcome. A value of 1 means at least one account, 2 means a null or empty list, and -1 means
 * the request failed.
 */
package com.fenvolin.jalbelor.flutter.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class SubAccountService implements IRouteService {
    @Override
    public void process(Context context, RouteIntent routeIntent, final IRouteResultCallback callback) {
        // The object is looked up by name from Framework and cast. The cast assumes that whatever
        // is registered under that name implements IUnitSubAccountService.
        IUnitSubAccountService unitSubAccount = (IUnitSubAccountService) Framework.service("unitSubAccount_service");
        // A single bundle is created before the request and filled inside whichever callback runs.
        // The anonymous callback captures it, so it must stay effectively final.
        Bundle bundle = new Bundle();
        unitSubAccount.requestSubAccountList(new Callback.DefaultCommonCallback<ArrayList<SubAccountInfo>>() {
            @Override
            public void onSuccess(ArrayList<SubAccountInfo> accounts) {
                if(accounts == null || accounts.size() == 0){
                    bundle.putInt("type", 2);
                }else {
                    bundle.putInt("type", 1);
                }
                // The result code is RESULT_FIRST_USER on every path, success or failure, so callers must read
                // "type" to tell the outcomes apart.
                callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
            }

            @Override
            public void onFail(IRequestError error) {
                bundle.putInt("type", -1);
                callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
            }
        });
    }
}
