// Stand-in for the maker's base utils (SendStatisticsLog). The statistics server is not rebuilt: each
// user log is written to the output as a "[ut] ..." line with the fields it was given.
package com.fenvolin.jalbelor.base.util;

import java.util.Arrays;

public class SendStatisticsLog {
    public static void startSendUserLog(EventId eventId, LogModule module, String doName, String doType, String doId,
                                        String themeId, String source, String page, boolean realTime, boolean batch) {
        System.out.println("[ut] userLog eventId=" + eventId + " module=" + module + " do=" + doName + " doType=" + doType
                + " doId=" + doId + " themeId=" + themeId + " source=" + source + " page=" + page);
    }

    public static void sendUserLog(EventId eventId, LogModule module, boolean realTime, boolean batch, String themeId,
                                   String itemId, String source, String... params) {
        System.out.println("[ut] clickLog eventId=" + eventId + " module=" + module + " themeId=" + themeId
                + " itemId=" + itemId + " source=" + source + " params=" + Arrays.toString(params));
    }
}
