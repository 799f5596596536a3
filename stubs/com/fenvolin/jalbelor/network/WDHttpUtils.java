// Stand-in for the maker's network library (WDHttpUtils).
package com.fenvolin.jalbelor.network;

import android.net.Uri;

public class WDHttpUtils {
    /** The url with key=value added to its query. */
    public static String appendUrlParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
