// Stand-in for the maker's sub-account API (IUnitSubAccountService), registered as "unitSubAccount_service".
package com.fenvolin.jalbelor.subaccount.api;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.ArrayList;

public interface IUnitSubAccountService {
    void requestSubAccountList(Callback.DefaultCommonCallback<ArrayList<SubAccountInfo>> callback);
}
