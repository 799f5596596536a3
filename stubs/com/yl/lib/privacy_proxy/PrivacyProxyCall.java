// Stand-in for the privacy-proxy library (not served): privacy-sensitive calls go through it; here
// they hand on to the system call.
package com.yl.lib.privacy_proxy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PrivacyProxyCall {
    public static class Proxy {
        public static PackageInfo getPackageInfo(PackageManager manager, String packageName, int flags)
                throws PackageManager.NameNotFoundException {
            return manager.getPackageInfo(packageName, flags);
        }
    }
}
