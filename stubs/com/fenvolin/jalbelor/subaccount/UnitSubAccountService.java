// Stand-in for the maker's sub-account service: asks the sub-account server at the setting
// "subaccount.server" (its stand-in is SubAccountServer) for the logged-in shop's sub-accounts.
package com.fenvolin.jalbelor.subaccount;

import android.os.Handler;
import android.os.Looper;

import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class UnitSubAccountService implements IUnitSubAccountService {
    @Override
    public void requestSubAccountList(Callback.DefaultCommonCallback<ArrayList<SubAccountInfo>> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String shopId = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", "");
        new Thread(() -> {
            try {
                URL url = new URL(System.getProperty("subaccount.server") + "/subAccounts?shopId=" + URLEncoder.encode(shopId, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                int code = connection.getResponseCode();
                if (code != 200) {
                    main.post(() -> callback.onFail(error(code, "HTTP " + code)));
                    return;
                }
                ArrayList<SubAccountInfo> accounts = new ArrayList<>();
                try (InputStream in = connection.getInputStream()) {
                    JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject account = list.getJSONObject(i);
                        accounts.add(new SubAccountInfo(account.getString("id"), account.getString("name")));
                    }
                }
                main.post(() -> callback.onSuccess(accounts));
            } catch (Exception e) {
                main.post(() -> callback.onFail(error(-1, String.valueOf(e))));
            }
        }, "sub-accounts").start();
    }

    private static IRequestError error(int code, String message) {
        return new IRequestError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
