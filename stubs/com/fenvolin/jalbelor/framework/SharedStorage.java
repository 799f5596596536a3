// Stand-in for the maker's framework storage (SharedStorage): one SharedPreferences file per module.
package com.fenvolin.jalbelor.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualator.framework.Framework;

public class SharedStorage {
    public enum ModuleName {
        ACCOUNT
    }

    public static SharedPreferences getSharedStorage(ModuleName moduleName) {
        return Framework.appContext().getSharedPreferences("shared_storage_" + moduleName.name().toLowerCase(), Context.MODE_PRIVATE);
    }
}
