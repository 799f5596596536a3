// Stand-in for the maker's IM library: the shop's reply robot.
package com.fenvolin.lib.im.request.http.bean.setting;

public class RobotConfigBean {
    public int serverValid;
}
