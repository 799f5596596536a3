// Stand-in for the maker's account API (IUnitAccountService), registered as "unitAccount_service".
package com.fenvolin.jalbelor.account.api;

public interface IUnitAccountService {
    boolean isSubAccount();

    /** Ends the session; the callback is told when it has ended. */
    void startLogout(ILogoutCallback callback);

    /** Forgets the logged-in account kept on the device. */
    void clearAccountInfo();
}
