// Stand-in for the maker's video player library (CloudConfig): the player's remote switches, read from
// the app config under "vdplayer".
package com.jalnelix.android.lib.vdplayer.utils;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.qualator.framework.Framework;

public class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    public static CloudConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanConfig(String key, boolean defaultValue) {
        String value = AppConfigAgent.getConfigParams(Framework.appContext(), "vdplayer", key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
