// Stand-in for the maker's IM library (IMClientConfManager): the client config the IM server gives at
// login; promotion auto messages are off until it says otherwise.
package com.fenvolin.lib.im;

public class IMClientConfManager {
    public static class EnterConfig {
        public static int openPromotionAutoMsgSwitch = 0;
    }
}
