// Stand-in for the maker's account service (a sign-in service, not rebuilt): the account it knows is
// the one kept in the ACCOUNT storage, where a sign-in puts it; a logout ends the session there.
package com.fenvolin.jalbelor.account;

import com.fenvolin.jalbelor.account.api.ILogoutCallback;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.framework.SharedStorage;

import org.json.JSONObject;

public class UnitAccountService implements IUnitAccountService {
    /** Signs the account in, as the app does after its sign-in page: {userId, shopId, duid, token, uss, nickName, headUrl, isSubAccount}. */
    public static void signIn(JSONObject account) {
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit()
                .putString("sp_key_unit_account_userId", account.optString("userId"))
                .putString("sp_key_unit_account_shopId", account.optString("shopId"))
                .putString("sp_key_unit_account_duId", account.optString("duid"))
                .putString("sp_key_unit_account_token", account.optString("token"))
                .putString("sp_key_unit_account_uss", account.optString("uss"))
                .putString("sp_key_unit_account_nickName", account.optString("nickName"))
                .putString("sp_key_unit_account_headUrl", account.optString("headUrl"))
                .putBoolean("sp_key_unit_account_isSubAccount", account.optBoolean("isSubAccount"))
                .putBoolean("sp_key_unit_account_isLogin", true).commit();
    }

    @Override
    public boolean isSubAccount() {
        return SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isSubAccount", false);
    }

    @Override
    public void startLogout(ILogoutCallback callback) {
        if (!SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isLogin", false)) {
            callback.onLogoutFail("not logged in");
            return;
        }
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit().putBoolean("sp_key_unit_account_isLogin", false).apply();
        callback.onLogoutSuccess();
    }

    @Override
    public void clearAccountInfo() {
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit()
                .remove("sp_key_unit_account_userId").remove("sp_key_unit_account_shopId")
                .remove("sp_key_unit_account_duId").remove("sp_key_unit_account_token").remove("sp_key_unit_account_uss")
                .remove("sp_key_unit_account_isSubAccount").apply();
    }
}
