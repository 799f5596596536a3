/*
 * Copies a string-keyed map into a Bundle, choosing the typed put method from each value's runtime
 * class.
 */
package com.fenvolin.jalbelor.flutter.wd_jalbelor.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

public class WDSPluginUtils {
    /**
     * 将map转化为bundle
     */
    public static Bundle mapToBundles(Map<String,Object> map){
        Bundle bundle = new Bundle();
        // A null map yields an empty bundle rather than null.
        if(map == null){
            return bundle;
        }
        // Order matters: String and the boxed numbers are also Serializable, so their typed checks
        // must come first. A Boolean, with no typed branch, is stored through putSerializable.
        // Parcelable is reached only by values that are not Serializable.
        for(String key:map.keySet()){
            Object value = map.get(key);
            if(value instanceof Integer){
                bundle.putInt(key,(Integer)value);
            }else if(value instanceof Long){
                bundle.putLong(key,(Long)value);
            }else if(value instanceof Float){
                bundle.putFloat(key,(Float)value);
            }else if(value instanceof Double){
                bundle.putDouble(key,(Double)value);
            }else if(value instanceof String){
                bundle.putString(key,(String)value);
            }else if(value instanceof Serializable){
                bundle.putSerializable(key,(Serializable)value);
            }else if(value instanceof Parcelable){
                bundle.putParcelable(key,(Parcelable)value);
            }else {
                // A null value fails every instanceof, so it is logged as "unknown value:null" and
                // its key is left out of the bundle.
                Log.e("mapToBundles","unknown value:" + value);
            }

        }
        return bundle;

    }
}
