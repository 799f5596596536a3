// Stand-in for the maker's account service (a sign-in service, not rebuilt): the account it knows is
// the one kept in the ACCOUNT storage; a logout ends the session there.
package com.fenvolin.jalbelor.account;

import com.fenvolin.jalbelor.account.api.ILogoutCallback;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.framework.SharedStorage;

public class UnitAccountService implements IUnitAccountService {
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
                .remove("sp_key_unit_account_duId").remove("sp_key_unit_account_token")
                .remove("sp_key_unit_account_isSubAccount").apply();
    }
}
