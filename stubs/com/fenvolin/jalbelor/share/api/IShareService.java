// Stand-in for the maker's share API (IShareService), registered as "share_service".
package com.fenvolin.jalbelor.share.api;

import android.app.Activity;

import com.fenvolin.jalbelor.share.model.ShareInfo;

public interface IShareService {
    void share(Activity activity, ShareInfo shareInfo);
}
