// Stand-in for the maker's log library (LoggerFactory).
package com.fenvolin.lib.log;

public class LoggerFactory {
    public static Logger getLogger(String tag) {
        return Logger.getLogger(tag);
    }
}
