// Stand-in for the maker's share service (the share server and the chat apps are not rebuilt): each
// share is written to the output as a "[share] ..." line with what it carries.
package com.fenvolin.jalbelor.share;

import android.app.Activity;

import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;

public class ShareService implements IShareService {
    @Override
    public void share(Activity activity, ShareInfo shareInfo) {
        System.out.println("[share] " + activity.getClass().getSimpleName() + " " + shareInfo);
    }
}
