// Stand-in for the maker's permission library (Permission): one permission and whether it is granted.
package com.fenvolin.lib.wdpermission;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
