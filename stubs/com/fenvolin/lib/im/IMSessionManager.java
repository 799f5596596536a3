// Stand-in for the maker's IM library (IMSessionManager): the IM session of the logged-in user, whose
// contact is the account's name and avatar.
package com.fenvolin.lib.im;

import com.fenvolin.jalbelor.framework.SharedStorage;

public class IMSessionManager {
    private static final IMSessionManager INSTANCE = new IMSessionManager();

    public static IMSessionManager getInstance() {
        return INSTANCE;
    }

    public IMChatContact getCurrentContact() {
        return new IMChatContact(
                SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_nickName", ""),
                SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_headUrl", ""));
    }
}
