// Stand-in for the maker's build info (WDBuild): the server environment this build talks to, from the
// setting "wd.env" (test, sandbox or online; online when unset).
package com.fenvolin.jalbelor.build;

public class WDBuild {
    public static final String WD_TEST_ENV = "test";
    public static final String WD_SANDBOX_ENV = "sandbox";
    public static final String WD_ONLINE_ENV = "online";

    public static String getEnv() {
        return System.getProperty("wd.env", WD_ONLINE_ENV);
    }
}
