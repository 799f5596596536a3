// Stand-in for the maker's account API: told when a logout the account service started has ended.
package com.fenvolin.jalbelor.account.api;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFail(String message);
}
