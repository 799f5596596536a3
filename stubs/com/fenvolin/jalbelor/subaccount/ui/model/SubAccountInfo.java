// Stand-in for the maker's sub-account model (SubAccountInfo): one sub-account of the shop.
package com.fenvolin.jalbelor.subaccount.ui.model;

public class SubAccountInfo {
    public final String id;
    public final String name;

    public SubAccountInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
