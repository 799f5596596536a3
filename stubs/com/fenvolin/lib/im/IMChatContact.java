// Stand-in for the maker's IM library (IMChatContact): a person in IM.
package com.fenvolin.lib.im;

public class IMChatContact {
    public final String mName;
    public final String mHeadUrl;

    public IMChatContact(String name, String headUrl) {
        this.mName = name;
        this.mHeadUrl = headUrl;
    }
}
