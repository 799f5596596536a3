// Stand-in for the bundle framework's page service API: the pages the app knows and the top one.
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;

public interface IPageService {
    /** The route names registered for an activity class. */
    String[] getAliasNames(Class<?> activityClass);

    Activity getTopActivity();
}
