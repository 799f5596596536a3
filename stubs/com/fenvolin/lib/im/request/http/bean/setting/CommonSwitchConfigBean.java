// Stand-in for the maker's IM library: switch settings (each 0 or 1), only those asked for are filled.
package com.fenvolin.lib.im.request.http.bean.setting;

public class CommonSwitchConfigBean {
    public int satisfactionSwitch;
    public int newItem;
    public int dynamicNews;
    public int salesActivity;
    public int sendPraise;
    public int personalHomepage;
    public int orderDetails;
    public int paymentCompleted;
    public int logisticsDetails;
}
