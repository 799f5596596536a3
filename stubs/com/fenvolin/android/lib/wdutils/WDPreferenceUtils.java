// Stand-in for the maker's wdutils library (WDPreferenceUtils): one SharedPreferences file per name.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.SharedPreferences;

public class WDPreferenceUtils {
    public static SharedPreferences getSharedPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
