/*
 * Puts the route into the shared COMMON_POPUP_VIEW map under the key WD_POPUP_VIEWID_10006, but
 * only for the route "MIHomePage". Any other route, or null, leaves the map untouched.
 */
package com.fenvolin.jalbelor.flutter.utils;

import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;

public class WDCommonPopupViewManagerUtils {
    public static void register(String route) {
        if("MIHomePage".equals(route)){
            WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10006", route);
        }
    }
}
