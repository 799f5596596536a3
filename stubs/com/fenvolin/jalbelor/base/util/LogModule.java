// Stand-in for the maker's base utils (LogModule): the module a business log belongs to.
package com.fenvolin.jalbelor.base.util;

public enum LogModule {
    UNKNOWN, MAIN
}
