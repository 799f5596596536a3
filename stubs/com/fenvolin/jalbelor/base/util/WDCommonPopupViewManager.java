// Stand-in for the maker's base UI library (WDCommonPopupViewManager): the common popup layers, each
// registered for the page (pageName) it shows on.
package com.fenvolin.jalbelor.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WDCommonPopupViewManager {
    /** layerId -> pageName */
    public static final Map<String, String> COMMON_POPUP_VIEW = new ConcurrentHashMap<>();
}
