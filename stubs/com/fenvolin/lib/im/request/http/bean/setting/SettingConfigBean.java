// Stand-in for the maker's IM library: the IM settings of the shop.
package com.fenvolin.lib.im.request.http.bean.setting;

public class SettingConfigBean {
    public int msgNotify;
    public int systemMessageShow;
    public int autoReply;
    public int checkOrder;
    public int messageDistribute;
    public int orderReply;
    public int satisfaction;
    public int msgOverStockNotify;
    public int groupAutoMsg;
    public int customerGroup;
    public int repeatedBuy;
    public int workTime;
    public int robotReply;
}
