// Stand-in for the maker's IM library: the shop's mall status.
package com.fenvolin.lib.im.request.http.bean.common;

public class MallShopBean {
    public int openStatus;
}
