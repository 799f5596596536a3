// Stand-in for the maker's video player library (VDVideoView): only its player config is used here.
package com.jalnelix.android.lib.vdplayer.view;

public class VDVideoView {
    public static class Config {
        public static Config createDefault() {
            return new Config();
        }
    }
}
